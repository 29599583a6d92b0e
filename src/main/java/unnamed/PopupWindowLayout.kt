package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout

// A popup's root view that follows its anchor: the polling loop compares the anchor's screen
// position with the last one seen and repositions the popup when it moved.
abstract class PopupWindowLayout(context: Context, @JvmField val anchorView: View) : FrameLayout(context) {
    @JvmField val locationOnScreen = IntArray(2)

    abstract fun onAnchorMoved()
}
