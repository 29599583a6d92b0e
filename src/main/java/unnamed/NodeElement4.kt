package unnamed

import androidx.compose.ui.Modifier

/** A modifier element that creates its node once and updates it when an unequal element replaces it. */
abstract class NodeElement4<N> : Modifier.Element {
    abstract fun create(): N

    abstract fun update(node: N)
}
