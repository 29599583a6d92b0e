package unnamed

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.semantics.role

// Members the start block's switch classes (MappingFunction, LambdaDispatcher, CallableTarget) call under other names.

/** A modifier node's current value of a composition local. */
fun BackgroundModifiers.readLocal(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<*>): Any? =
    node.currentValueOf(local)

internal fun ComicArchiveCache.isPageEntry(name: String): Boolean = keep(name)

/** Whether the node is of kind [bit]. */
fun PlayerOptions.isSelected(bit: Int): Boolean = hasFlag(bit)

/** The source CallableTarget's mode 4 reads on the IO dispatcher (BackgroundLambda kind 18); nothing builds one. */
class DiskSource

class BackgroundLambda(@JvmField val target: Any?, @JvmField val completion: Any?, @JvmField val kind: Int)

/** An annotation MappingFunction kind 13 maps to its text. */
interface TextAnnotation {
    val text: String
}

/** An item MappingFunction kind 28 maps to its name. */
interface NamedItem {
    val name: String
}

val ReaderChapter.chapterId: String get() = id

/** `semantics { role = ... }` with the role as its boxed int (0 Button, see xg4). */
fun PageAdapter.bind(holder: PageItemHolder, role: Int) {
    holder.role = xg4(role).role()
}
