package unnamed

/** Places a popup menu vertically: the y of its top edge for the anchor's bounds, the window size and the menu height. */
interface VerticalPositioner {
    fun position(re: CaptureRegion, balloonSize: Long, padding: Int): Int
}
