/*
 * Keeps the iterator for the level being walked in current and stacks the iterators of the
 * enclosing levels in pending. This lets hasNext ask only current.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/** An iterator over a view hierarchy. Iterates depth-first, visiting each view before its children. */
class ViewTreeIterator(iterator: Iterator<View>) : Iterator<View> {
    val pending = ArrayList<Iterator<View>>()
    var current: Iterator<View> = iterator

    override fun hasNext() = current.hasNext()

    override fun next(): View {
        val v = current.next()
        val g = v as? ViewGroup
        val pc: Iterator<View>? = g?.children?.iterator()
        val p = pending
        // Descends only into a group with at least one child, parking the current level's iterator
        // on the stack.
        if (pc != null && pc.hasNext()) {
            p.add(current)
            current = pc
        } else {
            // Pops every finished level, so that after a nested group's last child, hasNext
            // reports the next sibling at the nearest unfinished level instead of false.
            while (!current.hasNext() && p.isNotEmpty()) {
                current = p.last()
                p.removeLast()
            }
        }
        return v
    }
}
