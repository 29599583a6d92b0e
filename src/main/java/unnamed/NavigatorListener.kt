package unnamed

/**
 * Receives what a navigator view reports (the navigator's view listener).
 */
interface NavigatorListener {
    /** A tap in the web view at [point], on [targetElement] if any; true when handled. */
    fun onTap(point: android.graphics.PointF, targetElement: TargetElement?): Boolean = false
}
