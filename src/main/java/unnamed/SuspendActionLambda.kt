/*
 * Maps variant codes to calls on a ReaderController: 0 clears pending, 1 resets, 2 syncs with the
 * current pending flag, and any other value refreshes.
 */
package unnamed

/** A suspending action on [owner], chosen by [variant]. */
class SuspendActionLambda(
    val owner: ReaderController,
    val variant: Byte,
) : suspend () -> Unit {
    override suspend fun invoke() {
        when (variant) {
            1.toByte() -> {
                owner.reset()
            }
            0.toByte() -> {
                owner.pending = false
            }
            2.toByte() -> {
                owner.sync(owner.pending)
            }
            else -> {
                owner.refresh()
            }
        }
    }
}
