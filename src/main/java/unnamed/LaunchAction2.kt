/*
 * Packs one of two UI actions into a no-argument callback, chosen by the constructor used. Each
 * constructor stores its case-specific objects in the untyped slots first to fourth. invoke casts
 * those slots back to their types for the chosen case. It then updates the shared states
 * synchronously and launches a suspend block in scope that receives those states. The search case
 * starts BookSearchLambda and the download case starts MigrateSeriesBlock.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.MigrateSeriesBlock as ActionSuspendLambda

internal class LaunchAction2 : () -> Unit {
        /**
         * The search constructor sets 0 and the download constructor sets 1; invoke sends every
         * value other than 0 to the download branch.
         */
        private val caseId: Byte
        /**
         * The slots hold different types per case. Case 0 stores the book list, search client,
         * book and selection state in first to fourth. Case 1 stores the manager, folder, callback
         * and series in first, second, third and fourth, so the casts in invoke must match each
         * constructor's assignment order.
         */
        private val first: Any?
        private val scope: CoroutineScope
        private val resultState: MutableState<Any?>
        private val loadingState: MutableState<Any?>
        private val second: Any?
        private val third: Any?
        private val stateFlag: MutableState<Any?>
        private val pendingState: MutableState<Any?>
        private val fourth: Any?

        constructor(
            books: BookList<MetadataCandidate>,
            scope: CoroutineScope,
            resultState: MutableState<Any?>,
            loadingState: MutableState<Any?>,
            searchClient: BookSearchClient,
            book: Book,
            stateFlag: MutableState<Any?>,
            pendingState: MutableState<Any?>,
            selectionState: MutableState<Any?>,
        ) {
            caseId = 0
            first = books
            this.scope = scope
            this.resultState = resultState
            this.loadingState = loadingState
            second = searchClient
            third = book
            this.stateFlag = stateFlag
            this.pendingState = pendingState
            fourth = selectionState
        }

        constructor(
            manager: MangaDownloadManager,
            resultState: MutableState<Any?>,
            loadingState: MutableState<Any?>,
            stateFlag: MutableState<Any?>,
            pendingState: MutableState<Any?>,
            series: Series,
            folder: String,
            callback: Function1<*, *>,
            scope: CoroutineScope,
        ) {
            caseId = 1
            first = manager
            this.scope = scope
            this.resultState = resultState
            this.loadingState = loadingState
            second = folder
            third = callback
            this.stateFlag = stateFlag
            this.pendingState = pendingState
            fourth = series
        }

        override fun invoke() {
            val books: BookList<MetadataCandidate>
            val searchClient: BookSearchClient
            val book: Book
            val selectionState: MutableState<*>
            val itemsToQueue: MangaDownloadManager
            val backdrop: Series
            val folder: String
            val allChaptersFlow: Function1<*, *>
            // Only 0 selects the search branch; any other caseId takes else.
            when (caseId.toInt()) {
                0 -> {
                    books = first as BookList<MetadataCandidate>
                    searchClient = second as BookSearchClient
                    book = third as Book
                    selectionState = fourth as MutableState<*>
                    // Clearing the list and nulling the result happen on the calling thread before
                    // launch, so old candidates are gone before the search block starts.
                    books.clear()
                    resultState.value = null
                    loadingState.value = java.lang.Boolean.TRUE
                    val xq = BookSearchLambda(
                        books,
                        searchClient,
                        book,
                        stateFlag,
                        pendingState,
                        selectionState,
                        resultState,
                        loadingState,
                        null
                    )
                    // launch returns at once; the block runs later in scope, and the trailing null
                    // is passed as the last constructor argument of BookSearchLambda.
                    scope.launch(block = xq)
                }

                else -> {
                    itemsToQueue = first as MangaDownloadManager
                    backdrop = fourth as Series
                    folder = second as String
                    allChaptersFlow = third as Function1<*, *>
                    // Unlike the search case, the result is reset to false rather than null, and
                    // loading is raised before the block is launched.
                    resultState.value = java.lang.Boolean.FALSE
                    loadingState.value = java.lang.Boolean.TRUE
                    // The migration block gets loadingState but not resultState, so only the
                    // assignment above touches the result in this path.
                    val pi = ActionSuspendLambda(
                        itemsToQueue,
                        backdrop,
                        folder,
                        stateFlag,
                        allChaptersFlow,
                        pendingState,
                        loadingState,
                        null
                    )
                    scope.launch(block = pi)
                }
            }
        }
    }
