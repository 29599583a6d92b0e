/*
 * A suspend lambda whose body is chosen by the kind byte. Kind 0 fetches a response and turns it
 * into plain text. Kind 1 redraws a renderer view on each invalidation and never returns normally.
 * Kind 2 loads a download catalog and refreshes it when stale. Kind 3 runs a gesture node's
 * pointer handler. Any other kind fires a timeout callback after four seconds. Each branch casts
 * target to the type it needs, so a kind paired with the wrong target throws ClassCastException
 * when invoked.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.parser.Parser
import kotlin.coroutines.coroutineContext

class StartupLoader(
    val target: Any,
    val kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind.toInt()) {
            0 -> {
                val fetched = (target as ActionRunner).fetch(null)
                // A fetch failure returns early as an ErrorResponse, and only a ByteResponse body
                // goes on to decodeText.
                val decoded = when (fetched) {
                    is ByteResponse -> decodeText(fetched.body as ByteArray)
                    is ErrorResponse -> return ErrorResponse(fetched.error as FetchError)
                    else -> throw NoWhenBranchMatchedException()
                }
                val text = when (decoded) {
                    is ByteResponse -> ByteResponse(decoded.body)
                    is ErrorResponse -> {
                        // For decode errors, MalformedInput becomes a ParseError carrying its
                        // reason, EmptyInput becomes an empty document, and any other error
                        // throws.
                        val error = decoded.error as NamedNode
                        if (error is MalformedInput) {
                            return ErrorResponse(ParseError(error.reason))
                        }
                        if (error !is EmptyInput) {
                            throw NoWhenBranchMatchedException()
                        }
                        // Empty input is treated as an empty document
                        ByteResponse("")
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // The text is parsed as HTML, only the body's text is kept, and any leftover
                // entities are unescaped; for example "<p>a &amp;amp; b</p>" gives "a &amp; b"
                // from text() and then "a & b".
                val value = Jsoup.parse(text.body as String).body().text()
                val value2 = Parser.unescapeEntities(value, false)
                ByteResponse(value2)
            }

            1 -> {
                val invalidator = target as FrameInvalidator
                // Waits for a first invalidation before entering the loop; the loop has no exit,
                // so this branch ends only by cancellation or exception.
                invalidator.invalidations?.receive()
                while (true) {
                    if (invalidator.renderer != null) {
                        val task = FrameTask(0)
                        // Each redraw first awaits a block through the SuspendLockable of the
                        // current coroutine context, and only then invalidates the view.
                        SuspendLockables.of(coroutineContext).awaitBlock(FrameTaskAdapter(task, 1))
                        (invalidator.renderer as android.view.View?)?.invalidate()
                    }
                    invalidator.invalidations?.receive()
                }
            }

            2 -> {
                val repository = target as MangaDownloadManager
                repository.loadCache()
                // Refresh when nothing is cached or the cache file is older than a day
                if (repository.catalog.value == null ||
                    System.currentTimeMillis() - repository.cacheFile.lastModified() > 86400000L
                ) {
                    // withContext waits for the IO refresh to finish, so the preference check
                    // below runs after the catalog is refreshed.
                    withContext(Dispatchers.IO, CatalogRefreshTask(repository, 1))
                }
                val stateFlow = repository.mangaStore.state as MutableStateFlow<*>
                // The preference is read from the store's state value as it stands at this moment.
                val appState = stateFlow.value as MangaState
                val preferences = appState.preferences
                if (preferences.checkUpdatesOnStart) {
                    repository.checkForUpdates()
                }
                Unit
            }

            3 -> {
                val node = target as GestureInputNode
                val handler: PointerInputEventHandler = node.eventHandler
                // The handler's invoke is an extension on the pointer scope, so it runs with the
                // handler in scope and the node as receiver.
                with(handler) { node.invoke() }
                Unit
            }

            else -> {
                // Waits 4000 ms and then calls onTimeout if it is set; cancellation during the
                // delay skips the callback.
                delay(4000L)
                (target as DelayedAction).onTimeout?.invoke()
                Unit
            }
        }
    }
}
