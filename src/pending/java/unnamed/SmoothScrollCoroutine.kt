/*
 * Each pass measures the gap from endX's value to openOrder, scrolls by the whole gap or by one
 * tick, and writes new animation state back into endX. runLoop is also passed to the animation
 * callback, and its value decides whether another pass runs.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign
import kotlin.ranges.coerceAtMost

// Moves toward openOrder: small gaps are applied at once, larger ones animate one tick at a time.
suspend fun DragHandler.smoothScrollCoroutine(openOrder: Ref.FloatRef, endX: Ref.ObjectRef<FloatAnimation>, segmentCount: Ref.ObjectRef<BoundsRect>, tickInterval: Float, vectorLogEntry: GestureTracker, curveResolution: Float, point: DragState) {
    val runLoop = Ref.BooleanRef()
    runLoop.element = true
    var currVector = 0
    smoothScrollLoop@ while (true) {
        if (!runLoop.element) return
        runLoop.element = false
        val distance = openOrder.element - endX.element!!.valueState.value

        // With target 10, value 7 and tickInterval 5, distance is 3, which is under one tick, so
        // it is scrolled in one call.
        if (segmentCount.element!!.immediate || abs(distance) < tickInterval) {
            vectorLogEntry.scrollBy(this, distance)
            runLoop.element = vectorLogEntry.awaitNextStep(segmentCount, openOrder, point, endX, 50L)
            continue@smoothScrollLoop
        }

        // Moves exactly one tick toward the target, so distance -12 with tickInterval 5 scrolls
        // -5.
        val float = distance.sign * tickInterval
        vectorLogEntry.scrollBy(this@smoothScrollCoroutine, float)

        val gradientConfig = endX.element!!
        val newCommand = gradientConfig.valueState.value + float
        endX.element = FloatAnimations.copy(gradientConfig, newCommand, 0f, 30)
        // The duration step count comes from the remaining gap over curveResolution, capped at
        // 100, so a gap of 40 with curveResolution 2 gives 20.
        currVector = (abs(openOrder.element - endX.element!!.valueState.value) / curveResolution).roundToInt().coerceAtMost(100)
        val floatRef = Ref.FloatRef()
        floatRef.element = endX.element!!.valueState.value
        Animations.animateTo(endX.element!!, openOrder.element, AnimationUtils.durationSpec(currVector, 2, Easings.Default), true, MultiStateLambda(floatRef, vectorLogEntry, this@smoothScrollCoroutine, SwitchLambda(vectorLogEntry, segmentCount, openOrder, point, runLoop, 6), 11))

        if (runLoop.element) {
            continue
        } else {
            runLoop.element = vectorLogEntry.awaitNextStep(segmentCount, openOrder, point, endX, 50L - currVector)
        }
    }
}
