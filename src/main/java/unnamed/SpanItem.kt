package unnamed

/** A saved full-span item of a staggered grid: the adapter position it belongs to. */
class SpanItem {
    @JvmField var position: Int = 0
}
