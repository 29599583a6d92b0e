package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.window.layout.FoldingFeature

/**
 * The sliding pane layout, with the fold the window reports (the library keeps it package-private)
 * and the dimming test its accessibility delegate asks.
 */
open class SlidingPaneLayoutHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SlidingPaneLayout(context, attrs) {
    @JvmField
    var foldState: FoldingFeature? = null

    /** A pane other than the sliding one is dimmed while the sliding one lies open over it. */
    fun isDimmed(child: View?): Boolean =
        child != null && isSlideable && isOpen && child !== getChildAt(childCount - 1)
}
