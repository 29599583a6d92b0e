/*
 * Gives Compose and coroutine names to the calling code: type aliases for Compose's text,
 * animation, pointer and anchor types, the scroll contract a gesture holder meets, and small
 * helpers over them. mutateWith runs a block as the coordinator's current mutation while holding
 * its mutex. The text-unit helpers convert between TextUnit and its packed Long form.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock

typealias ExitState = androidx.compose.animation.EnterExitState
typealias PointerEventPass = androidx.compose.ui.input.pointer.PointerEventPass

/** The scroll contract GestureStateHolder fulfils (ScrollableController is another shape). */
interface GestureScrollable {
    suspend fun runInScope(priority: JobHandle, block: suspend ScrollStateAdapter.() -> Unit)
    fun mapFloat(delta: Float): Float
    fun isActive(): Boolean
}

/** MutatorMutex.mutateWith on the coordinator: [block] runs on [receiver] as the current mutation at [priority]. */
suspend fun <T, R> MutationCoordinator.mutateWith(
    receiver: T,
    priority: MutatePriority = MutatePriority.Default,
    block: suspend T.() -> R,
): R = coroutineScope {
    // coroutineScope always carries a Job, so the non-null assertion holds and the mutation is
    // tied to this scope's job.
    val mutation = Mutation(priority, coroutineContext[Job]!!)
    // The mutation is registered before the lock is awaited.
    startMutation(mutation)
    mutex.withLock {
        try {
            receiver.block()
        } finally {
            // Clears the current mutation only if it is still this one, so a mutation started in
            // the meantime stays current; this runs whether the block returns or throws.
            currentMutation.compareAndSet(mutation, null)
        }
    }
}

typealias AnchorTable = androidx.compose.foundation.gestures.DraggableAnchors<Any?>

fun AnchorTable.closest(position: Float): Any? = closestAnchor(position)

fun AnchorTable.closestInDirection(position: Float, searchUpwards: Boolean): Any? = closestAnchor(position, searchUpwards)

typealias TextUnit = androidx.compose.ui.unit.TextUnit

/**
 * Converts through Float, so 12.sp is a TextUnit of 12f in sp.
 */
val Int.sp: TextUnit get() = androidx.compose.ui.unit.TextUnit(toFloat(), androidx.compose.ui.unit.TextUnitType.Sp)

/** Compose's packing: unit type in the high word (0 unspecified, 1 sp, 2 em), float bits in the low word. */
val TextUnit.packedValue: Long
    get() = when (type) {
        // Example: 1.sp packs 0x100000000 with 0x3f800000 (the bits of 1f), giving 0x13f800000.
        // The 0xffffffff mask stops sign extension, so a negative value's bits stay in the low
        // word.
        androidx.compose.ui.unit.TextUnitType.Sp -> 0x100000000L
        androidx.compose.ui.unit.TextUnitType.Em -> 0x200000000L
        else -> 0L
    } or (value.toRawBits().toLong() and 0xffffffffL)

/**
 * unitType is passed on as TextUnitType's raw value, the reverse of packedValue's type word.
 */
fun packTextUnit(unitType: Long, value: Float): TextUnit =
    androidx.compose.ui.unit.TextUnit(value, androidx.compose.ui.unit.TextUnitType(unitType))

fun throwIllegalArgumentException(message: String): Nothing = throw IllegalArgumentException(message)

typealias FontWeight = androidx.compose.ui.text.font.FontWeight
typealias FontStyle = FontStyleValue
typealias FontSynthesis = TextDecorationValue
typealias FontFamily = androidx.compose.ui.text.font.FontFamily
typealias BaselineShift = androidx.compose.ui.text.style.BaselineShift
typealias TextGeometricTransform = androidx.compose.ui.text.style.TextGeometricTransform
typealias LocaleList = androidx.compose.ui.text.intl.LocaleList
typealias TextDecoration = androidx.compose.ui.text.style.TextDecoration
typealias Shadow = androidx.compose.ui.graphics.Shadow
typealias PlatformStyle = androidx.compose.ui.text.PlatformSpanStyle
typealias DrawStyle = androidx.compose.ui.graphics.drawscope.DrawStyle

typealias TransitionData = androidx.compose.animation.core.Transition.Segment<ExitState>

/**
 * True only for the exact segment from [from] to [to]; the reverse direction gives false.
 */
fun TransitionData.isTransitioning(from: ExitState, to: ExitState): Boolean = initialState == from && targetState == to
