package unnamed

import android.view.View

/** The parent's visible range and its children's edges, along the layout's orientation. */
interface BoundsCallback {
    fun parentStart(): Int

    fun parentEnd(): Int

    fun childAt(index: Int): View

    fun childStart(view: View): Int

    fun childEnd(view: View): Int
}
