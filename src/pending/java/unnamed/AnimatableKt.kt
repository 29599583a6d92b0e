/*
 * Drives float animations frame by frame. animateFloat, animateDecay and animateWith build an
 * Animation and pass it to runAnimation. That function waits on the context's frame clock,
 * advances an AnimationScope through updateState each frame, and mirrors the scope into the
 * FloatAnimation with copyState. Play time is elapsed frame time divided by the context's duration
 * scale.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

internal suspend fun animateFloat(
    initialValue: Float,
    targetValue: Float,
    initialVelocity: Float = 0f,
    animationSpec: ThemeSettings = AnimationUtils.defaultSpec(),
    block: (value: Float, velocity: Float) -> Unit
) {
    val typeConverter = Defaults.floatConverter

    // When the velocity has no vector form, a vector made by newVector from the initial value's
    // vector is used instead.
    val initialVelocityVector = typeConverter.convertToVector(initialVelocity)
        ?: typeConverter.convertToVector(initialValue).newVector()
    val anim = AnimationSegment(
        animationSpec,
        typeConverter,
        initialValue = initialValue,
        targetValue = targetValue,
        initialVelocityVector
    )
    // Long.MIN_VALUE makes runAnimation start on the first frame; block gets the value and the
    // velocity converted back to a float.
    runAnimation(
        FloatAnimation(typeConverter, initialValue, initialVelocityVector),
        anim,
        Long.MIN_VALUE,
    ) { block(it.valueState.value as Float, typeConverter.convertFromVector(it.velocityVector)) }
}

internal suspend fun runAnimation(
    anim: FloatAnimation,
    animation: Animation,
    startTime: Long,
    block: (AnimationScope) -> Unit
) {
    // The start value and velocity are read at play time zero and reused for whichever scope is
    // created below.
    val initialValue = animation.valueAt(0L)
    val initialVelocityVector = animation.velocityVectorAt(0L)
    var lateInitScope: AnimationScope? = null

    try {
        // With no start time, the scope is built inside the first frame callback, using that
        // frame's time as its start.
        if (startTime == Long.MIN_VALUE) {
            val durationScale = getScaleFactor(coroutineContext)
            val onFrame: (Long) -> Unit = { frameTimeNanos ->
                lateInitScope = AnimationScope(
                    initialValue,
                    animation.typeConverter(),
                    initialVelocityVector,
                    frameTimeNanos,
                    animation.targetValue(),
                    frameTimeNanos
                ) { anim.isRunning = false }.apply {
                    updateState(frameTimeNanos, durationScale, animation, anim, block)
                }
            }
            if (animation.isInfinite()) {
                // an infinite-animation element in the context is not supported here
                if (coroutineContext[InfiniteAnimationKey] != null) throw ClassCastException()
                FrameClocks.get(coroutineContext).withFrameNanos(onFrame)
            } else {
                FrameClocks.get(coroutineContext).withFrameNanos { onFrame(it) }
            }
        } else {
            // With a known start time, the scope is created and updated once at that time before
            // any frame is awaited.
            lateInitScope = AnimationScope(
                initialValue,
                animation.typeConverter(),
                initialVelocityVector,
                startTime,
                animation.targetValue(),
                startTime
            ) { anim.isRunning = false }.apply {
                updateState(startTime, getScaleFactor(coroutineContext), animation, anim, block)
            }
        }

        // Each pass waits for one frame and advances the scope; the scale is read again per frame,
        // and the loop ends once updateState marks the scope finished.
        while (lateInitScope!!.isRunning.value) {
            val scaleFactor = getScaleFactor(coroutineContext)
            val onFrame: (Long) -> Unit = {
                lateInitScope!!.updateState(it, scaleFactor, animation, anim, block)
            }
            if (animation.isInfinite()) {
                // an infinite-animation element in the context is not supported here
                if (coroutineContext[InfiniteAnimationKey] != null) throw ClassCastException()
                FrameClocks.get(coroutineContext).withFrameNanos(onFrame)
            } else {
                FrameClocks.get(coroutineContext).withFrameNanos { onFrame(it) }
            }
        }
    } catch (e: CancellationException) {
        // On cancellation the scope stops, but the shared FloatAnimation is only marked stopped if
        // its last frame time still matches this scope's.
        lateInitScope?.isRunning?.value = false
        if (lateInitScope?.lastFrameTimeNanos == anim.lastFrameTimeNanos) {
            anim.isRunning = false
        }
        throw e
    }
}

/**
 * This method propagates this [FloatAnimation] with decayAnimation.
 */
internal suspend fun FloatAnimation.animateDecay(
    decay: AnimationConfig,
    resetLastVelocity: Boolean,
    block: (AnimationScope) -> Unit,
) {
    val currentValue = valueState.value
    // When resetLastVelocity is true, the last frame time becomes the start time, so the first
    // update runs at once; when false, the start waits for the next frame.
    runAnimation(
        anim = this,
        animation = VectorAnimation(
            decay,
            typeConverter = typeConverter,
            initialValue = currentValue,
            initialVelocity = velocityVector,
        ),
        startTime = if (resetLastVelocity) {
            lastFrameTimeNanos
        } else {
            Long.MIN_VALUE
        },
        block = block,
    )
}

/**
 * This method propagates this [FloatAnimation] with exact value.
 */
internal suspend fun FloatAnimation.animateWith(
    targetValue: Float,
    animationSpec: ThemeSettings,
    resetLastVelocity: Boolean,
    block: (AnimationScope) -> Unit,
) {
    val currentValue = valueState.value
    // The segment starts from the current value and velocity, so a running animation is retargeted
    // with its motion carried over.
    val endState = AnimationSegment(
        animationSpec,
        typeConverter = typeConverter,
        initialValue = currentValue,
        targetValue = targetValue,
        initialVelocity = velocityVector,
    )
    runAnimation(
        anim = this,
        animation = endState,
        startTime = if (resetLastVelocity) {
            lastFrameTimeNanos
        } else {
            Long.MIN_VALUE
        },
        block = block,
    )

}

internal fun AnimationScope.updateState(
    frameTimeNanos: Long,
    scaleFactor: Float,
    animation: Animation,
    anim: FloatAnimation,
    block: (AnimationScope) -> Unit
) {
    // A zero scale jumps to the full duration; otherwise elapsed nanos are divided by the scale,
    // e.g. 32,000,000 ns at scale 2 gives 16,000,000.
    val playTime: Long =
        (if (scaleFactor == 0f) {
            animation.durationNanos()
        } else {
            ((frameTimeNanos - startTimeNanos) / scaleFactor).toLong()
        })
    this.lastFrameTimeNanos = frameTimeNanos
    val animationValue = animation.valueAt(playTime)
    valueState.value = animationValue
    velocityVector = animation.velocityVectorAt(playTime)
    val isFinished = animation.isFinishedAt(playTime)
    if (isFinished) {
        finishedTimeNanos = this.lastFrameTimeNanos
        isRunning.value = false
    }
    // The FloatAnimation is mirrored before block runs, so the callback already sees it updated.
    copyState(this, anim)
    block(this)
}

/**
 * Reads the ScaleFactorKey element, defaulting to 1 when absent; a negative value goes to
 * Checks.fail and is returned if that returns.
 */
internal fun getScaleFactor(context: CoroutineContext): Float {
    val receiver = context[ScaleFactorKey] as ScaleFactorElement?
    val scaleFactor = receiver?.scaleFactor() ?: 1f
    if (scaleFactor >= 0f) {
        return scaleFactor
    }
    Checks.fail("negative scale factor")
    return scaleFactor
}

internal fun copyState(scope: AnimationScope, anim: FloatAnimation) {
    anim.valueState.value = scope.valueState.value

    val src = scope.velocityVector
    val dst = anim.velocityVector
    // Copies element by element over the destination's size into anim's existing vector rather
    // than replacing it.
    repeat(dst.size()) { dim ->
        dst.set(src.get(dim), dim)
    }
    anim.finishedTimeNanos = scope.finishedTimeNanos
    anim.lastFrameTimeNanos = scope.lastFrameTimeNanos
    anim.isRunning = scope.isRunning.value
}
