package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf

/** The four style parts a styled node reads from the composition. */
data class StyleValues(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?)

/** A copy of the style taken when it was resolved. */
data class StyleSnapshot(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?)

object StyleLocals {
    @JvmField
    val LOCAL_STYLE: ProvidableCompositionLocal<StyleValues?> = staticCompositionLocalOf { null }
}

object NodeLocals {
    @JvmStatic
    fun currentValueOf(node: CompositionLocalConsumerModifierNode, local: ProvidableCompositionLocal<*>): Any? =
        node.currentValueOf(local)
}

/** A modifier node whose style comes from [StyleLocals.LOCAL_STYLE]. */
open class StyledNode : Modifier.Node(), CompositionLocalConsumerModifierNode {
    @JvmField var resolvedStyle: StyleValues? = null
    @JvmField var styleCopy: StyleSnapshot? = null
}
