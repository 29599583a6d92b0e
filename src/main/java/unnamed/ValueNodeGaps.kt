package unnamed

import androidx.compose.foundation.gestures.Orientation

/** A node that holds the value its element hands over on create and update (no file states its type). */
class ValueModifierNode : ModifierNode() {
    @JvmField var value: Any? = null
}

/** The state a ValueNodeElement binds its node to. */
typealias NodeValueState = androidx.compose.runtime.MutableState<*>

/** Options a ValueNodeElement accepts and does not keep. */
typealias ValueOptions = Any

/** A node bound to a snapshot state. */
class ValueNode : ModifierNode() {
    @JvmField var value: NodeValueState? = null
}

/** The callback a scroll gesture node reports to; no file states its type. */
typealias SyncCallback = Any

/** A scroll gesture node: the scroll state, its axis and direction, and the optional parts its element passes. */
class ScrollGestureNode(
    overscroll: Any?,
    flingBehavior: Any?,
    callback: SyncCallback?,
    orientation: Orientation,
    interactionSource: Any?,
    state: ScrollController,
    enabled: Boolean,
    reversed: Boolean,
) : ModifierNode() {
    var overscroll: Any? = overscroll; private set
    var flingBehavior: Any? = flingBehavior; private set
    var callback: SyncCallback? = callback; private set
    var orientation: Orientation = orientation; private set
    var interactionSource: Any? = interactionSource; private set
    var state: ScrollController = state; private set
    var enabled: Boolean = enabled; private set
    var reversed: Boolean = reversed; private set

    fun update(
        overscroll: Any?,
        flingBehavior: Any?,
        callback: SyncCallback?,
        orientation: Orientation,
        interactionSource: Any?,
        state: ScrollController,
        enabled: Boolean,
        reversed: Boolean,
    ) {
        this.overscroll = overscroll
        this.flingBehavior = flingBehavior
        this.callback = callback
        this.orientation = orientation
        this.interactionSource = interactionSource
        this.state = state
        this.enabled = enabled
        this.reversed = reversed
    }
}

/** The kind of property a PropertyNode applies; compared by identity. */
typealias ElementType = Any

/** A node that applies an update function for a property kind. */
class PropertyNode : ModifierNode() {
    @JvmField var type: ElementType? = null
    @JvmField var update: Function2<PropertyNode, *, Unit>? = null
}

/** One undo record: the text state it saved and the older record after it. */
class UndoEntry(@JvmField var holder: UndoEntry?, @JvmField var state: TextValueState)

/** A text field's value as a snapshot state. */
typealias TextValueState = androidx.compose.runtime.State<androidx.compose.ui.text.input.TextFieldValue>

/** How text is painted: one color, or a brush at an alpha (Compose's TextForegroundStyle); [spacing] is the packed color. */
interface TextForeground {
    val alpha: Float
    val spacing: Long
    val brush: BrushType?
}

/** Color.Unspecified packed: a brush style paints with its brush, not a color. */
val ColorValue.Companion.InvertedBlack: Long get() = 16L

/** A slot table's modification count, read by iterators to notice concurrent edits. */
class VersionedTable {
    @JvmField var version: Int = 0
}

/** An enter/exit transition's two sides and the transform origin its layer is at. */
class TransitionOwner(
    @JvmField val enter: androidx.compose.animation.EnterTransition,
    @JvmField val exit: androidx.compose.animation.ExitTransition,
    @JvmField val target: androidx.compose.runtime.State<Long>,
)

/** The animation spec of a visibility transition's transform origin (Compose's default spring). */
object VisibilitySpecs {
    @JvmField val defaultSpec: androidx.compose.animation.core.FiniteAnimationSpec<androidx.compose.ui.graphics.TransformOrigin> =
        androidx.compose.animation.core.spring()
}

/** TransformOrigin.Center packed. */
val androidx.compose.ui.graphics.TransformOrigin.Companion.Default: Long
    get() = androidx.compose.ui.graphics.TransformOrigin.Center.packedValue
