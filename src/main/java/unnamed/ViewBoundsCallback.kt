package unnamed

import android.view.View

/** The layout bounds a child-visibility check measures children against. */
interface ViewBoundsCallback {
    fun getScrollRange(): Int
    fun getItemCount(): Int
    fun getViewAt(i: Int): View
    fun getLeftOffset(view: View): Int
    fun getRightOffset(view: View): Int
}
