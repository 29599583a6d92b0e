/*
 * Slider state that converts between a value in valueRange and a thumb position in pixels. dragBy
 * adds a pixel delta to thumbPosition, snaps it to the ticks between half-thumb insets, and maps
 * it into valueRange. It then either hands the value to onValueChange or stores it through
 * setValue. setValue clamps and snaps in value units, getFractionalValue maps the stored value
 * back to 0..1, and drag runs a SliderDragBody inside a coroutine scope.
 */
package unnamed;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.ClosedRange;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScopeKt;

public final class SliderState implements SliderController {
    /**
     * Pixel delta folded into thumbPosition on the next dragBy and then reset to 0.
     */
    public final Dimension accumulatedDelta;
    public final float[] tickPositions;
    public final Flags2 thumbHeight;
    public final Flags2 thumbWidth;
    public final Flags2 trackHeight;
    public final Flags2 trackWidth;
    /**
     * Always true here, so setValue always snaps to ticks.
     */
    public final boolean snapEnabled;
    public final LambdaDispatcher2 dragStartHandler;
    public final MutationCoordinator dragSession;
    public boolean dragging;
    public Function1 onValueChange;
    public final Orientation orientation;
    public Function0 onValueChangeFinished;
    public final MutableState pressedState;
    /**
     * Holds the current value in valueRange units. dragBy compares against it, and setValue and
     * getFractionalValue write and read it.
     */
    public final Dimension rawOffset;
    public final ViewportState onDragStop;
    public final ClosedFloatingPointRange valueRange;
    public final Dimension thumbPosition;

    public SliderState(float value, Function0 onValueChangeFinished, ClosedFloatingPointRange valueRange) {
        this.onValueChangeFinished = onValueChangeFinished;
        this.valueRange = valueRange;
        this.rawOffset = new Dimension(value);
        this.snapEnabled = true;
        this.tickPositions = new float[0];
        // Track and thumb sizes start at 0. Until they are set, dragBy computes minPx = maxPx = 0,
        // so every drag maps to the start of the range.
        this.trackWidth = new Flags2(0);
        this.trackHeight = new Flags2(0);
        this.thumbWidth = new Flags2(0);
        this.thumbHeight = new Flags2(0);
        this.orientation = Orientation.Horizontal;
        this.pressedState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        this.dragStartHandler = new LambdaDispatcher2(this, (byte) 14);
        float start = ((Number) valueRange.getStart()).floatValue();
        float span = ((Number) valueRange.getEndInclusive()).floatValue() - start;
        // The span == 0 check avoids dividing by zero for a single-point range, and coerceIn keeps
        // the fraction within 0..1. Both lerp bounds are 0 here.
        float initialPosition = PainterDrawer.lerp(0.0F, 0.0F, RangesKt.coerceIn(span == 0.0F ? 0.0F : (value - start) / span, 0.0F, 1.0F));
        this.thumbPosition = new Dimension(initialPosition);
        this.accumulatedDelta = new Dimension(0.0F);
        this.onDragStop = new ViewportState(this, (byte) 1);
        this.dragSession = new MutationCoordinator();
    }

    public final void dragBy(float f) {
        float maxPx;
        float minPx;
        if (this.orientation == Orientation.Vertical) {
            float trackSize = this.trackHeight.getIntValue();
            Flags2 thumbHeight = this.thumbHeight;
            // The thumb centre is kept half a thumb inside each end of the track. For a 300 px
            // track and a 20 px thumb, minPx is 10 and maxPx is 290. The min/max calls keep minPx
            // <= maxPx when the thumb is larger than the track.
            maxPx = Math.max(trackSize - thumbHeight.getIntValue() / 2.0f, 0.0f);
            minPx = Math.min(thumbHeight.getIntValue() / 2.0f, maxPx);
        } else {
            float trackSize = this.trackWidth.getIntValue();
            Flags2 thumbWidth = this.thumbWidth;
            maxPx = Math.max(trackSize - thumbWidth.getIntValue() / 2.0f, 0.0f);
            minPx = Math.min(thumbWidth.getIntValue() / 2.0f, maxPx);
        }
        Dimension dimension = this.thumbPosition;
        float value = dimension.getValue() + f;
        Dimension dimension2 = this.accumulatedDelta;
        // Adds this call's delta and any accumulated delta to the pixel position, then zeroes the
        // accumulator so it is applied only once.
        dimension.setValue(dimension2.getValue() + value);
        dimension2.setValue(0.0f);
        // Snaps in pixel space between the thumb insets.
        float snapped = MathUtils.snapToTicks(dimension.getValue(), this.tickPositions, minPx, maxPx);
        ClosedRange closedRange = this.valueRange;
        float start = ((Number) closedRange.getStart()).floatValue();
        float end = ((Number) closedRange.getEndInclusive()).floatValue();
        float span = maxPx - minPx;
        // Maps pixels to a value. In the 300 px example with a range of 0..100, a thumb at 150 px
        // gives (150 - 10) / 280 = 0.5, which maps to 50.
        float lerp = PainterDrawer.lerp(start, end, RangesKt.coerceIn(span == 0.0f ? 0.0f : (snapped - minPx) / span, 0.0f, 1.0f));
        // An unchanged value returns early, so callbacks fire only on real changes.
        if (lerp == this.rawOffset.getValue()) {
            return;
        }
        Function1 onValueChange = this.onValueChange;
        if (onValueChange != null) {
            // When a callback is set, the callback receives the value and rawOffset is not written
            // here; keeping it in sync is up to the callback.
            onValueChange.invoke(lerp);
            return;
        }
        setValue(lerp);
    }

    @Override
    public final Object drag(ReaderTaskLambda readerTaskLambda, kotlin.coroutines.Continuation channelCollectLambda) {
        MutatePriority mutationPriority = MutatePriority.Default;
        // Returns COROUTINE_SUSPENDED unchanged so the caller suspends; otherwise the drag
        // finished synchronously and Unit is returned.
        Object object = CoroutineScopeKt.coroutineScope(new SliderDragBody(this, readerTaskLambda, null), channelCollectLambda);
        if (object == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return object;
        }
        return Unit.INSTANCE;
    }

    public final float getFractionalValue() {
        ClosedRange range = this.valueRange;
        float start = ((Number) range.getStart()).floatValue();
        float end = ((Number) range.getEndInclusive()).floatValue();
        // Clamps first, so a value outside the range still yields 0 or 1. With a range of 10..20,
        // a value of 25 gives 1.0, and a value of 15 gives 0.5.
        float coerced = RangesKt.coerceIn(this.rawOffset.getValue(), ((Number) range.getStart()).floatValue(),
                ((Number) range.getEndInclusive()).floatValue());
        float span = end - start;
        return RangesKt.coerceIn(span == 0.0F ? 0.0F : (coerced - start) / span, 0.0F, 1.0F);
    }

    public final void setValue(float f) {
        if (this.snapEnabled) {
            ClosedRange range = this.valueRange;
            // Clamps into valueRange, then snaps using the range ends as bounds. dragBy snaps in
            // pixels instead.
            float coerced2 = RangesKt.coerceIn(f, ((Number) range.getStart()).floatValue(),
                    ((Number) range.getEndInclusive()).floatValue());
            float startValue2 = ((Number) range.getStart()).floatValue();
            float endInclusive2 = ((Number) range.getEndInclusive()).floatValue();
            f = MathUtils.snapToTicks(coerced2, this.tickPositions, startValue2, endInclusive2);
        }
        this.rawOffset.setValue(f);
    }
}
