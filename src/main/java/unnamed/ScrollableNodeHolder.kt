package unnamed

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyKey

/** A semantics node that the scroll helpers scroll through its ScrollByOffset action. */
class ScrollableNodeHolder(@JvmField val node: SemanticsNode)

/** The configuration's properties and actions by key (Compose keeps its own map internal). */
val SemanticsConfiguration.props: Map<SemanticsPropertyKey<*>, Any?>
    get() = associate { it.key to it.value }
