/*
 * Runs a float animation on a dedicated dispatcher and reports the result as a single float or a
 * fling state. `animateValue` calls `computeOffset`, which calls `runWithCallback`. That method
 * runs `animateOnDispatcher` under `withContext` and then reports 0 to the callback.
 * `animateBetween` either returns a fling state directly or delegates to one of two strategy
 * objects chosen by a decay measurement. Equality and hashing depend on `store` and `owner`.
 */
package unnamed

import kotlin.math.abs
import kotlinx.coroutines.withContext

class FloatAnimation2(
    private val owner: CanvasLayer,
    private val store: ThemeSettings,
) : ValueAnimator2 {
    /**
     * Used as the coroutine context for `withContext`, so animation work runs there rather than on
     * the caller's dispatcher.
     */
    private val dispatcher = CoroutineHelpers.channelHelper

    /**
     * Passes a no-op callback, so intermediate values are not reported.
     */
    override suspend fun animateValue(
        state: AnimationState,
        value: Float,
    ): Float {
        return computeOffset(state, value, EmptyGroup.noOpFloatCallback)
    }

    /**
     * The final `callback(0.0f)` runs after `withContext` returns, back on the caller's context;
     * if the block throws, it is skipped.
     */
    suspend fun runWithCallback(
        state: AnimationState,
        value: Float,
        callback: (Float) -> Unit,
    ): FlingResult {
        return withContext(dispatcher) {
            animateOnDispatcher(this@FloatAnimation2, value, callback, state)
        }.also {
            callback(0.0f)
        }
    }

    suspend fun computeOffset(
        state: AnimationState,
        value: Float,
        mapper: ValueMapper,
    ): Float {
        val result = runWithCallback(state, value, mapper)
        // Example: a remaining offset of 0 yields 0.0f whatever the state's current value; any
        // nonzero remainder yields that current value.
        return if (result.remainingOffset.toFloat() != 0.0f) {
            result.state.currentValue().toFloat()
        } else {
            0.0f
        }
    }

    suspend fun animateBetween(
        state: AnimationState,
        value: Float,
        target: Float,
        update: StepUpdateCallback,
    ): Any {
        // A zero magnitude in either argument skips both strategies; `abs` makes -0.0f match as
        // well.
        if (abs(value) == 0.0f || abs(target) == 0.0f) {
            return BackgroundModifiers.createFlingState(value, target)
        }

        // Picks the approach depending on how far the decay alone would travel
        val strategy = if (
            abs(
                AtomicFieldUpdater.defaultSpecJ(
                    FloatAnimations.DecayAnimationSpec,
                    0.0f,
                    target,
                ),
            ) >= abs(value)
        ) {
            // Example: if the decay computation gives -30 and `value` is 20, then 30 ≥ 20 and this
            // branch is taken.
            Lock(10)
        } else {
            ComponentHolder(
                store,
                18,
            )
        }

        // Only the `state` part of the strategy's result is returned.
        return strategy.animate(state, value, target, update).state
    }

    /**
     * Two instances are equal when `store` and `owner` are equal; the spec comparison is between
     * the same shared object.
     */
    override fun equals(other: Any?): Boolean {
        return other is FloatAnimation2 &&
            other.store == store &&
            FloatAnimations.DecayAnimationSpec == FloatAnimations.DecayAnimationSpec &&
            other.owner == owner
    }

    /**
     * The spec term is identical for every instance, so equal instances hash the same.
     */
    override fun hashCode(): Int {
        return (
            ((store.hashCode() * 31) + FloatAnimations.DecayAnimationSpec.hashCode()) * 31
        ) + owner.hashCode()
    }
}
