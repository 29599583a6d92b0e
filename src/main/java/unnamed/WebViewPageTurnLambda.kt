/*
 * A suspend lambda that turns the reader one step left for kind 0, or right for any other kind, in
 * an R2WebView. It does nothing when there is no listener, or in scroll mode with page turns
 * disabled while scrolling. In scroll mode it turns at once. Otherwise it turns only when the view
 * cannot scroll further that way, and if it can, it asks the page script to scroll and passes the
 * outcome to ScrollResultCallback. The companion maps left and right to backward and forward,
 * swapped for right-to-left reading.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import org.readium.r2.navigator.R2WebView

public class WebViewPageTurnLambda(
    val r2View: R2WebView,
    val boolean: Boolean,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> {
                val still = r2View.listener ?: return
                if (r2View.scrollMode && r2View.disablePageTurnsWhileScrolling) return
                if (r2View.scrollMode) {
                    turnLeft(still, boolean, true)
                    return
                }
                // canScrollHorizontally(-1) is false at the left edge, so the move goes to page
                // navigation instead of scrolling within the page.
                if (!r2View.canScrollHorizontally(-1)) {
                    turnLeft(still, boolean, false)
                    return
                }
                // The boolean is placed into the script as the literal true or false.
                r2View.runJavaScript("readium.scrollLeft($boolean);", ScrollResultCallback(still, boolean, 0))
            }

            else -> {
                val still = r2View.listener ?: return
                if (r2View.scrollMode && r2View.disablePageTurnsWhileScrolling) return
                if (r2View.scrollMode) {
                    turnRight(still, boolean, true)
                    return
                }
                if (!r2View.canScrollHorizontally(1)) {
                    turnRight(still, boolean, false)
                    return
                }
                r2View.runJavaScript("readium.scrollRight($boolean);", ScrollResultCallback(still, boolean, 1))
            }
        }
    }

    companion object {
        @JvmStatic
        fun turnLeft(listener: NavigatorListener, animated: Boolean, scrolled: Boolean) {
            val fragmentListener = (listener as FragmentWebViewListener).owner
            // In right-to-left reading the left side leads onward, so a left turn goes forward.
            if ((fragmentListener as FragmentHost).settingsModel().state.value.direction == PageDirection.RTL) {
                fragmentListener.goForward(scrolled, animated)
                return
            }
            fragmentListener.goBackward(scrolled, animated)
        }

        @JvmStatic
        public fun turnRight(listener: NavigatorListener, animated: Boolean, scrolled: Boolean) {
            val fragmentListener = (listener as FragmentWebViewListener).owner
            // Mirrors turnLeft: in right-to-left reading a right turn goes backward.
            if ((fragmentListener as FragmentHost).settingsModel().state.value.direction == PageDirection.RTL) {
                fragmentListener.goBackward(scrolled, animated)
                return
            }
            fragmentListener.goForward(scrolled, animated)
        }
    }
}
