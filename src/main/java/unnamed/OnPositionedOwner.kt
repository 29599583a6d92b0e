package unnamed

/** An owner that batches onPositioned callbacks into one scheduled dispatch. */
interface OnPositionedOwner {
    var pendingDispatch: Any?

    fun dispatchOnPositioned()
}
