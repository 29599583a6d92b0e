/*
 * Handles one pointer gesture on a paged reader: it waits for a press, follows the drag, and on
 * release either settles a page turn or treats the press as a tap. Positions are packed longs,
 * with the x float bits in the high 32 bits and y in the low 32; layoutInfo.size packs width and
 * height the same way. A horizontal drag sets currentPageState and pagesState to the page pair
 * being turned and, in LIFELIKE mode, drives progressValue and animationManager live. Releasing
 * either launches FinishTurnAnimation or calls navigateRelative. A vertical drag or a second
 * finger makes the gesture invalid.
 */
package unnamed

import androidx.compose.runtime.MutableState
import android.graphics.RectF
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal suspend fun CoroutineScopeRef.flingSettle(
    reverseLayout: Boolean,
    currentPage: Int,
    mode: PageTurnAnimation,
    pages: List<Any?>,
    targetCoords: CoroutineScope,
    onForwardPastEnd: () -> Unit,
    handlePageNavigation: () -> Unit,
    readerConfig: MangaReaderPrefs,
    stopAnimation: () -> Unit,
    zoomValue: FloatCell,
    zoomAnimationJob: MutableState<Job?>,
    currentPageState: Flags2,
    pagesState: Flags2,
    progressValue: FloatCell,
    zoomValueSetter: PageTransitionState,
    isAnimating: MutableState<Boolean>,
    leftPadding: Float,
    rightPadding: Float,
    density: Float,
    animationManager: ItemTransform,
    onPageChanged: (Int) -> Unit,
    selectedMarkPositions: HashMap<Any?, Any?>,
    onDispose: () -> Unit,
    parentStates: Map<Any?, Any?>
) {
    val down = awaitFirstPress()
    // No page turning while zoomed in
    if (zoomValue.get() > 1.0f) return
    // The press point stays fixed, so dx and dy below are always totals from the press and not
    // per-event steps.
    var initial2 = down.position
    val tracker = ShaderHolder(28.toByte())
    tracker.samples.addPosition(down.uptimeMillis, down.position)
    var isForward = Ref.BooleanRef()
    isForward.element = true
    var maxDelta = 0f
    var invalidate = false
    // Horizontal travel, in pixels, that a drag needs before release commits the turn.
    val singleFingerThreshold1 = 50f
    var pinching = false
    while (true) {
        val event = awaitEvent(androidx.compose.ui.input.pointer.PointerEventPass.Main)
        val changes = event.changes
        if (changes.size > 1) {
            invalidate = true
        } else {
            val change = changes.first()
            tracker.samples.addPosition(change.uptimeMillis, change.position)
            // Unpacks x from the high 32 bits of both positions.
            val dx = Float.fromBits((change.position shr 32).toInt()) - Float.fromBits((initial2 shr 32).toInt())
            val dy = Float.fromBits((change.position and 0xFFFFFFFFL).toInt()) - Float.fromBits((initial2 and 0xFFFFFFFFL).toInt())
            // A mostly vertical move of more than 60 px invalidates the gesture, but only before a
            // horizontal drag has begun.
            if (!pinching && kotlin.math.abs(dy) > 60f && kotlin.math.abs(dy) > kotlin.math.abs(dx)) invalidate = true
            // The first move of more than 16 px that is mostly horizontal fixes the direction.
            // Leftward is forward unless reverseLayout is set, and pinching stays true from then
            // on, so the direction never changes mid-drag.
            if (!pinching && !invalidate && kotlin.math.abs(dx) > 16f && kotlin.math.abs(dx) > kotlin.math.abs(dy)) {
                isForward.element = if (reverseLayout) dx > 0 else dx < 0
                val targetPage = currentPage + (if (isForward.element) 1 else -1)
                if (mode == PageTurnAnimation.LIFELIKE && targetPage in pages.indices) {
                    // A settle job still running from an earlier gesture is cancelled before the
                    // page pair is reassigned.
                    zoomAnimationJob.value?.cancel()
                    // Going forward, currentPageState keeps the current page and pagesState gets
                    // the next one. Going back, currentPageState gets the previous page and
                    // pagesState keeps the current one.
                    currentPageState.set(if (isForward.element) currentPage else targetPage)
                    val nextIndex = if (isForward.element) targetPage else currentPage
                    pagesState.set(nextIndex)
                    // The press height as a fraction of the layout height, clamped to 0.05..0.95.
                    // A press at y 300 in a 1000 px layout gives 0.3.
                    val local = (Float.fromBits((initial2 and 0xFFFFFFFFL).toInt()) / (layoutInfo.size and 0xFFFFFFFFL).toInt()).coerceIn(0.05f, 0.95f)
                    progressValue.set(local)
                    val ij = FriendsLoader(pages, currentPageState, zoomValueSetter, pagesState, parentStates, null)
                    targetCoords.launch(block = ij)
                    isAnimating.value = true
                }
                pinching = true
            }
            if (pinching) {
                change.consume()
                val mapped = if (reverseLayout) dx else -dx
                // maxDelta keeps the farthest travel in the turn direction, so moving back toward
                // the start does not reduce it.
                maxDelta = if (isForward.element) kotlin.math.max(maxDelta, mapped) else kotlin.math.min(maxDelta, mapped)
                if (isAnimating.value && mode == PageTurnAnimation.LIFELIKE) {
                    val views = layoutPages(pages, reverseLayout, leftPadding, rightPadding, readerConfig, density, parentStates, currentPageState.get())
                    val targetWidth = (views.lastOrNull() as RectF?)?.width() ?: (layoutInfo.size shr 32).toInt().toFloat()
                    // Maps drag distance to turn progress. Dragging 200 px forward over a 1000 px
                    // page gives 0.1. A backward drag starts at 1 and subtracts the same amount.
                    val width = mapped / (2f * targetWidth)
                    val fraction = if (isForward.element) 0f + width else 1f + width
                    val lambda = FloatAnimation(animationManager, fraction, null, 0.toByte())
                    targetCoords.launch(block = lambda)
                    progressValue.set((Float.fromBits((change.position and 0xFFFFFFFFL).toInt()) / (layoutInfo.size and 0xFFFFFFFFL).toInt()).coerceIn(0.05f, 0.95f))
                }
            }
            // Events keep being read while the finger is down. A release, or a multi-touch event,
            // falls through to settle the gesture.
            if (change.pressed) continue
        }
        // Velocity is computed with no limit on either axis.
        val velocityEstimate = tracker.calculateVelocity(HashUtil.packFloats(Float.MAX_VALUE, Float.MAX_VALUE))
        if (pinching) {
            val velX = FloatMath.unpackX(velocityEstimate)
            val mapped = if (reverseLayout) velX else -velX
            // A fast fling against the drag direction cancels the turn
            val flungBack = (if (isForward.element) mapped < -300f else mapped > 300f) && kotlin.math.abs(maxDelta) > 24f
            val metSwipe = !invalidate && kotlin.math.abs(maxDelta) >= singleFingerThreshold1 && !flungBack
            if (isAnimating.value && mode == PageTurnAnimation.LIFELIKE) {
                // metSwipe tells the finishing animation whether to complete or revert the turn.
                // The job is stored so that the next drag can cancel it.
                val job = targetCoords.launch(block = FinishTurnAnimation(metSwipe, isForward, animationManager, onPageChanged, pages, selectedMarkPositions, mode, onDispose, pagesState, currentPageState, isAnimating, null))
                zoomAnimationJob.value = job
            } else if (metSwipe) {
                val forward = isForward.element
                // The clamped press height is passed on as the vertical fraction for the turn.
                val swipeDelta = (Float.fromBits((initial2 and 0xFFFFFFFFL).toInt()) / (layoutInfo.size and 0xFFFFFFFFL).toInt()).coerceIn(0.05f, 0.95f)
                navigateRelative(currentPage, pages, onForwardPastEnd, handlePageNavigation, targetCoords, zoomAnimationJob, mode, onPageChanged, animationManager, selectedMarkPositions, zoomValueSetter, zoomValue, progressValue, currentPageState, pagesState, isAnimating, onDispose, parentStates, forward, true, swipeDelta)
            } else {
                val count = pages.size
                val next = currentPage + (if (isForward.element) 1 else -1)
                if (next < 0 || next >= count) if (metSwipe) if (isForward.element) onForwardPastEnd() else handlePageNavigation()
            }
        } else if (!invalidate) {
            // A plain tap: the tapped zone decides what happens
            val zone = TapZoneResolver.resolve(readerConfig.tapZones, Float.fromBits((initial2 shr 32).toInt()) / (layoutInfo.size shr 32).toInt(), Float.fromBits((initial2 and 0xFFFFFFFFL).toInt()) / (layoutInfo.size and 0xFFFFFFFFL).toInt(), readerConfig.tapZoneStart, readerConfig.tapZoneEnd)
            when (zone) {
                "menu" -> stopAnimation()
                "right" -> {
                    val val2 = Float.fromBits((initial2 and 0xFFFFFFFFL).toInt()) / (layoutInfo.size and 0xFFFFFFFFL).toInt()
                    // Without reverseLayout, a tap on the right zone goes forward; with it, the
                    // direction is flipped.
                    navigateRelative(currentPage, pages, onForwardPastEnd, handlePageNavigation, targetCoords, zoomAnimationJob, mode, onPageChanged, animationManager, selectedMarkPositions, zoomValueSetter, zoomValue, progressValue, currentPageState, pagesState, isAnimating, onDispose, parentStates, if (reverseLayout) false else true, true, val2)
                }
                "left" -> {
                    val val2 = Float.fromBits((initial2 and 0xFFFFFFFFL).toInt()) / (layoutInfo.size and 0xFFFFFFFFL).toInt()
                    navigateRelative(currentPage, pages, onForwardPastEnd, handlePageNavigation, targetCoords, zoomAnimationJob, mode, onPageChanged, animationManager, selectedMarkPositions, zoomValueSetter, zoomValue, progressValue, currentPageState, pagesState, isAnimating, onDispose, parentStates, if (reverseLayout) true else false, true, val2)
                }
            }
        }
        // Only one gesture is handled per call. The caller must call again for the next one.
        return
    }
}
