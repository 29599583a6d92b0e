/*
 * Walks a ViewGroup's children by index, reading childCount again on every hasNext call. remove
 * deletes the child most recently returned and steps the index back, so the next child is not
 * skipped.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

class ViewGroupChildIterator(
    val viewGroup: ViewGroup,
) : MutableIterator<View> {
    private var index: Int = 0

    override fun hasNext(): Boolean {
        return index < viewGroup.childCount
    }

    override fun next(): View {
        // A null child is reported as an IndexOutOfBoundsException.
        return viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        viewGroup.removeViewAt(--index)
    }
}
