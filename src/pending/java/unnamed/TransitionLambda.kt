/*
 * Single function class whose constructor picks one of two behaviours through kind. Kind 0 adds
 * dismiss, expand or partial-expand actions for a Widget to a PageItemHolder. Kind 1 builds an
 * ItemPairResult for a list item transition, storing offsets per item id in a MeasureCache. The
 * fields are shared between both kinds and cast back in invoke.
 */
package unnamed

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * Each field means different things per kind. For example, holder is the placeholder String for
 * kind 0 but the MeasureCache for kind 1.
 */
class TransitionLambda : (Any?) -> Any? {
    val kind: Int
    val data: Any
    val holder: Any
    val scopeOrState: Any?
    val label: Any?
    val callback: Any?
    val t: Any?
    val expanded: Boolean

    constructor(expanded: Boolean, data: Widget, placeholder: String, label: String, token: String,
                callback: () -> Unit,
                scope: CoroutineScope
    ) {
        this.kind = 0
        this.expanded = expanded
        this.data = data
        this.holder = placeholder
        this.label = label
        this.t = token
        this.callback = callback
        this.scopeOrState = scope
    }

    /**
     * The parameters are stored crosswise: data goes into holder, state into data, and the scope
     * parameter into t. invoke reads them back under those fields.
     */
    constructor(data: MeasureCache, state: Dispatcher3, token: Boolean, isStartItem: Function1<ItemSource, EnterSpec>, scope: Function1<ItemSource, ExitSpec>, isCenterItemWeirdDue: Function1<ItemSource, SizeSpec>, lazyListMeasuredItemProvider: State<Any?>){
        this.kind = 1
        this.holder = data
        this.data = state
        this.expanded = token
        this.label = isStartItem
        this.t = scope
        this.callback = isCenterItemWeirdDue
        this.scopeOrState = lazyListMeasuredItemProvider
    }

    /**
     * Any kind other than 0 falls through to the list-transition branch.
     */
    override fun invoke(p: Any?): Any {
        when (kind) {
            0 -> {
                val widget = data as Widget
                val modeState = widget.state
                val placeholder = holder as String
                val label = label as String
                val token = t as String
                val callback = callback as () -> Unit
                val scope = scopeOrState as CoroutineScope
                val holder = p as PageItemHolder
                // When not expanded, the holder gets no actions at all.
                if (expanded) {
                    val loadAction = LoadActionImpl(placeholder, CallbackLambda(callback, 5.toByte()))
                    holder.add(
                        ActionKeys.dismissAction,
                        loadAction
                    )

                    // A partially expanded sheet gets an expand action. Otherwise, a
                    // partial-expand action is added only if the anchors include
                    // PartiallyExpanded.
                    if (modeState.currentPhase.value as Phase == Phase.PartiallyExpanded) {
                        val onOpenFull = LoadActionImpl(label, WidgetScopeLambda(widget, scope, widget, 29.toByte()))
                        holder.add(
                            ActionKeys.expandAction,
                            onOpenFull
                        )
                    } else if (modeState.phaseAnchors().map.containsKey(Phase.PartiallyExpanded)) {
                        val onForward = LoadActionImpl(
                            token, WidgetCallbackLambda(widget, scope, 24.toByte())
                        )
                        holder.add(
                            ActionKeys.partialExpandAction,
                            onForward
                        )
                    }
                }
                return Unit
            }

            else -> {
                val listState = holder as MeasureCache
                val prefs = data as Dispatcher3
                val isStartItem = label as Function1<ItemSource, EnterSpec>
                val getCategory = t as Function1<ItemSource, ExitSpec>
                val isCenterItemWeirdDue = callback as Function1<ItemSource, SizeSpec>
                val lazyListMeasuredItemProvider = scopeOrState as State<Any?>
                val item: ItemSource = p as ItemSourceImpl
                // Items whose initial value is absent from the provider's list get empty enter and
                // exit specs and offset 0.
                val contains: Boolean = (lazyListMeasuredItemProvider.value as List<*>)
                    .contains(item.initial())
                var startOffset = 0F
                val result: ItemPairResult
                if (contains) {
                    val startId = (item.initial() as ListItem).id
                    // A negative index means the start id has no stored offset yet, so it is
                    // seeded with 0 and startOffset stays 0.
                    val startItemIndex = listState.indexOf(startId)
                    if (startItemIndex >= 0) {
                        startOffset = listState.values[startItemIndex]
                    } else {
                        listState.put(startId, 0F)
                    }
                    // Offset shifts by one when the item changes id. For example, a stored 0
                    // becomes 1 if backwardState is false and expanded is false, and becomes -1
                    // otherwise. The result is stored under the target id.
                    if ((item.target() as ListItem).id != (item.initial() as ListItem).id) {
                        startOffset =
                            if (!(prefs.backwardState.value as Boolean) && !expanded) startOffset + 1F else startOffset - 1F
                    }
                    listState.put((item.target() as ListItem).id, startOffset)
                    result = ItemPairResult(
                        isStartItem(item),
                        getCategory(item),
                        startOffset,
                        isCenterItemWeirdDue(item)
                    )
                } else {
                    var sizeSpec = isCenterItemWeirdDue(item)
                    if ((4 and 8) != 0) {
                        sizeSpec = SizeSpec(SizeDefaults.standard)
                    }
                    result = ItemPairResult(EnterSpec.empty, ExitSpec.empty, 0F, sizeSpec)
                }
                return result
            }
        }
    }

}
