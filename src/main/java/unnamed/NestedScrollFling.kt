package unnamed

import androidx.compose.ui.unit.Velocity

/** The Velocity of a packed long (x in the high half). */
fun Velocity(packed: Long): Velocity = Velocity(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))

private fun Velocity.pack(): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

/** The nested scroll node above this one, which a dispatcher hands its flings to. */
internal fun NestedScrollParent.nextParent(): NestedScrollParent? = findParentNode()

internal suspend fun NestedScrollParent.preFling(available: Velocity): Velocity = Velocity(onPreFling(available.pack()))

internal suspend fun NestedScrollParent.postFling(consumed: Velocity, available: Velocity): Velocity =
    Velocity(onPostFling(consumed.pack(), available.pack()))
