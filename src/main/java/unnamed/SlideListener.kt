/*
 * Receives a panel view and its slide offset; lambdas can implement it.
 */
package unnamed

import android.view.View

fun interface SlideListener {
    fun onPanelSlide(panel: View, slideOffset: Float)
}
