package unnamed

import androidx.compose.ui.unit.LayoutDirection

typealias Alignment2 = androidx.compose.ui.BiasAlignment.Horizontal

/** Gives a popup's x from the anchor's bounds, the window size, the popup's width and the layout direction. */
interface OffsetPolicy {
    fun offset(anchorBounds: CaptureRegion, windowSize: Long, popupWidth: Int, layoutDirection: LayoutDirection): Int
}

fun HashUtil.appendAndFinish(builder: StringBuilder, value: Int, end: Char): String =
    builder.append(value).append(end).toString()
