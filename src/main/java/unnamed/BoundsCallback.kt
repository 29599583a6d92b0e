package unnamed

import android.view.View

/**
 * RecyclerView's bounds-check callback: the parent's visible range and its children's edges along
 * the layout's orientation. The layout managers implement it under the get* names; the check reads
 * it under the short names.
 */
interface BoundsCallback {
    fun parentStart(): Int

    fun getScrollRange(): Int

    fun getItemCount(): Int

    fun getViewAt(i: Int): View

    fun getLeftOffset(view: View): Int

    fun getRightOffset(view: View): Int

    fun parentEnd(): Int = getScrollRange()

    fun childAt(index: Int): View = getViewAt(index)

    fun childStart(view: View): Int = getLeftOffset(view)

    fun childEnd(view: View): Int = getRightOffset(view)
}

typealias ViewBoundsCallback = BoundsCallback
