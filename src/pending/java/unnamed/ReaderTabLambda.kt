/*
 * Builds the deferred work for two screens inside one Function1, choosing the branch by the kind
 * byte on each invoke. The secondary constructors fix that byte and map their arguments onto the
 * shared first to fifth slots and list, so each branch casts the slots back to the types its
 * constructor stored. Kind 0 walks the measured children and places each one in row order. Any
 * other kind reads the current tab name and fills a list builder, either with contents entries or
 * with filtered annotations. Both branches return Unit.
 */
package unnamed

import java.util.ArrayList

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

import top.almedor.plothaven.feature.reader.EbookReaderActivity

/**
 * A two-way lambda: kind 0 places measured row children, and any other kind fills the reader's
 * side-panel list.
 */
class ReaderTabLambda(
    val kind: Byte,
    val first: Any?,
    val second: Any?,
    val list: List<*>,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?
) : Function1<Any?, Any> {
    /**
     * Slots hold activity, book, tab state, position and navigation callback in that order, with
     * the annotations in list.
     */
    constructor(activity: EbookReaderActivity, book: LoadedBook, annotations: List<*>, tabState: StateCell, position: TextLocation, onNavigate: Function0<*>) : this(1, activity, book, annotations, tabState, position, onNavigate)
    /**
     * The scope goes into second and the children into list, so the slot order differs from this
     * constructor's parameter order.
     */
    constructor(placeables: Array<PlacedItem>, children: List<*>, scope: MeasuringScope, widthRef: Ref.IntRef, heightRef: Ref.IntRef, policy: RowPolicy) : this(0, placeables, scope, children, widthRef, heightRef, policy)

    override fun invoke(arg: Any?): Any {
        when (kind.toInt()) {
            0 -> {
                val placeables = first as Array<PlacedItem>
                val scope = second as MeasuringScope
                // The refs are read only when invoke runs, so values written into them after
                // construction but before placement are the ones used.
                val widthRef = third as Ref.IntRef
                val heightRef = fourth as Ref.IntRef
                val policy = fifth as RowPolicy
                val placementScope = arg as PlacingScope
                val length = placeables.size
                var i = 0
                var index = 0
                // placeables and list are indexed together, so they must have the same length and
                // order.
                while (i < length) {
                    val placeable = placeables[i]
                    RowLayout.placeChild(placementScope, placeable, list[index] as ChildMeasurable, scope.layoutDirection, widthRef.element, heightRef.element, policy.alignment)
                    i++
                    index++
                }
                return Unit
            }
            else -> {
                val activity = first as EbookReaderActivity
                val outline = (second as LoadedBook).outline
                val tabState = third as StateCell
                val position = fourth as TextLocation
                val function = fifth as Function0<*>
                val builder = arg as ListBuilder
                // The tab state must hold a String. Any tab other than "Contents" takes the
                // annotation branch.
                if ((tabState.value as String) == "Contents") {
                    val toc = outline.toc
                    // The table of contents is used when present; otherwise it falls back to
                    // chapters.
                    val items = EbookReaderActivity.buildContents(0, if (toc.isEmpty()) outline.chapters else toc)
                    val size = items.size
                    val typeLambda = ItemTypeLambda(items, 3.toByte())
                    val contentLambda = ContentsItemLambda(items, position, function, activity, 4.toByte())
                    // The same contents list backs both the type lambda and the content lambda, so
                    // their indices agree.
                    builder.items(size, null, typeLambda, TrackedLambda(802480018, contentLambda, true))
                } else {
                    val items = ArrayList<Any?>()
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        val annotation = item as BookAnnotation
                        // The Bookmarks tab keeps only bookmarks; any other tab keeps every
                        // annotation that is not a bookmark.
                        if (if ((tabState.value as String) == "Bookmarks") annotation.type == AnnotationKind.BOOKMARK else annotation.type != AnnotationKind.BOOKMARK) {
                            items.add(item)
                        }
                    }
                    // An empty filter adds a placeholder row, and the items call that follows
                    // still runs, with a size of zero.
                    if (items.isEmpty()) {
                        val emptyLambda = EmptyListLambda(tabState, 3.toByte())
                        ListBuilder.item(builder, null, TrackedLambda(-79759544, emptyLambda, true), 3)
                    }
                    // A new key source is made on every invoke.
                    val keySource = KeySource(1.toByte())
                    val size = items.size
                    val keyLambda = ItemKeyLambda(keySource, items, 22.toByte())
                    val typeLambda = ItemTypeLambda(items, 4.toByte())
                    val itemLambda = AnnotationItemLambda(items, activity, function, 3.toByte())
                    builder.items(size, keyLambda, typeLambda, TrackedLambda(802480018, itemLambda, true))
                }
                return Unit
            }
        }
    }
}
