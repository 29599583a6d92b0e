/*
 * Helpers for dragging a float offset between anchors. animateStep animates the owner's offset
 * toward one anchor's position. runDecayAnimation runs a drag with snap and decay specs and
 * returns how far the drag went, and animateWithDefaults picks those specs for it. computeTarget
 * chooses the anchor a release should settle on, using offset, velocity and a threshold.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

object FloatAnimations {
    suspend fun animateStep(
        owner: ResolvedStateOwner,
        velocity: Float,
        dragTarget: EventValue,
        anchors: EventPayload,
        value: Any?,
        settings: ThemeSettings
    ) {
        val targetOffset = (anchors as AnchorTable).positionOf(value)
        val ref = Ref.FloatRef()
        // A NaN current offset is treated as 0.
        ref.element = if (owner.offsetState.value().isNaN()) 0.0f else owner.offsetState.value()
        // Nothing animates when the anchor has no position (NaN) or the offset is already there.
        // OffsetUpdate receives ref, which starts at the current offset.
        if (!targetOffset.isNaN()) {
            val element = ref.element
            if (element != targetOffset) {
                FloatAnimator.animate(element, targetOffset, velocity, settings, OffsetUpdate(dragTarget, ref, 0))
            }
        }
    }

    suspend fun runDecayAnimation(
        owner: ResolvedStateOwner,
        value: Any?,
        start: Float,
        settings: ThemeSettings,
        config: AnimationConfig
    ): Float {
        val ref = Ref.FloatRef()
        ref.element = start
        val block = DecayDragBlock(owner, start, settings, ref, config, null)
        owner.runDrag(value, JobHandle.Default, block)
        // Returns start minus whatever value the drag block left in ref. For example, start 100
        // with ref left at 30 gives 70.
        return start - ref.element
    }

    suspend fun animateWithDefaults(owner: ResolvedStateOwner, value: Any?, velocity: Float): Float {
        // The owner's specs are used only when hasAnimationSpecs is true; otherwise the defaults
        // are used.
        val snap = if (owner.hasAnimationSpecs()) owner.snapAnimationSpec else AnimationDefaults.snapSpec
        val decay = if (owner.hasAnimationSpecs()) owner.decayAnimationSpec else AnimationDefaults.decaySpec
        // velocity is passed as runDecayAnimation's start value.
        return runDecayAnimation(owner, value, velocity, snap, decay)
    }

    fun computeTarget(
        anchors: EventPayload,
        offset: Float,
        velocity: Float,
        threshold: (Float) -> Float,
        velocityLimit: () -> Float
    ): Any? {
        if (!offset.isNaN()) {
            val abs = Math.abs(velocity)
            val moving = abs > 0.0f
            // z is true only for a positive velocity.
            val z = moving && velocity > 0.0f
            // With zero velocity, the closest anchor wins whatever the threshold.
            if (!moving) {
                return (anchors as AnchorTable).closest(offset)!!
            }
            // A fling whose speed is at or above the limit goes to the closest anchor in the
            // direction of motion.
            if (Math.abs(velocity) >= Math.abs(velocityLimit())) {
                return (anchors as AnchorTable).closestInDirection(offset, z)!!
            }
            val table = anchors as AnchorTable
            // o and o1 are the closest anchors for direction false and true, at c1 and c3. The
            // threshold is applied to the distance between them.
            val o = table.closestInDirection(offset, false)!!
            val c1 = table.positionOf(o)
            val o1 = table.closestInDirection(offset, true)!!
            val c3 = table.positionOf(o1)
            val abs1 = Math.abs(threshold(Math.abs(c1 - c3)))
            var i = 0
            // Measures how far the offset has moved from the anchor on the side opposite the
            // motion. For example, with c1 0, c3 100, threshold 50 and offset 60: positive
            // velocity gives 60 from c1, which is 50 or more, so o1 wins. Negative velocity gives
            // 40 from c3, which is under 50, so o1 also wins.
            if (Math.abs((if (!z) c3 else c1) - offset) >= abs1) {
                i = 1
            }
            if (i == 1) {
                if (z) {
                    return o1
                }
            } else {
                if (!z) {
                    return o1
                }
            }
            return o
        }
        // A NaN offset logs the failure, and no anchor is chosen.
        Logger2.fail("The offset provided to computeTarget must not be NaN.")
        return null
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun withCoroutineScope(
        block: () -> Any?,
        scopeBlock: suspend CoroutineScope.() -> Any?
    ) {
        // A CancellationException2 thrown by the scope is caught, so withCoroutineScope returns
        // normally instead of throwing.
        try {
            coroutineScope(ScopeBlock(block, scopeBlock, null) as suspend CoroutineScope.() -> Any?)
        } catch (e: CancellationException2) {
            // intentionally ignored
        }
    }

    val DecayAnimationSpec = AnimationConfig(Seed())
    val DefaultSpring = DispatchFunction(16)
}
