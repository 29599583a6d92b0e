/*
 * Draws a circular progress indicator as two arcs. The progress arc starts at the top, and a track
 * arc fills the rest of the circle less a gap on each side. invoke reads progress from
 * sweepProvider and scales it to degrees. It turns the pixel length of the gap into degrees using
 * the circumference, then calls CircularIndicator.draw twice: track first, progress second.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ArcDrawLambda implements Function1 {
    public final boolean includeGap;
    public final float arcLength;
    public final float gapLength;
    public final long duration;
    public final IndicatorStroke interpolator;
    public final Function0 sweepProvider;
    public final long returnDuration;

    public ArcDrawLambda(Function0 sweepProvider, int includeGap, float arcLength, float gapLength, long duration, IndicatorStroke interpolator, long returnDuration) {
        super();
        this.sweepProvider = sweepProvider;
        this.includeGap = includeGap != 0;
        this.arcLength = arcLength;
        this.gapLength = gapLength;
        this.duration = duration;
        this.interpolator = interpolator;
        this.returnDuration = returnDuration;
    }

    @Override
    public Object invoke(Object scope) {
        IndicatorDrawScope drawScope = (IndicatorDrawScope)scope;
        float progress = ((Number)this.sweepProvider.invoke()).floatValue();
        float sweep = progress * 360f;
        // gapLength is added only when includeGap is set and the float in the low 32 bits of e()
        // is not greater than the float in its high 32 bits.
        float length = this.includeGap && !(Float.intBitsToFloat(((int)(drawScope.e() & 0xFFFFFFFFL))) > Float.intBitsToFloat(((int)(drawScope.e() >> 32)))) ? this.arcLength + this.gapLength : this.arcLength;
        // Multiplies R of the high-32-bit float of e() by pi to get the circumference the gap
        // length is measured against.
        float circumference = (float)(((double)drawScope.R(Float.intBitsToFloat(((int)(drawScope.e() >> 32))))) * 3.141592653589793);
        float fullCircle = 360f;
        // Turns a length along the circle into degrees; for example, a length of 4 on a
        // circumference of 200 gives 4 / 200 * 360 = 7.2 degrees.
        float gapAngle = length / circumference * fullCircle;
        // Arcs start at the top (270 degrees); the gap is kept on both sides of the progress arc.
        float trackStart = 270f + sweep;
        // Capping the gap at sweep means zero progress leaves no gap, so the track becomes a full
        // circle (start 270, sweep 360); with sweep 90 and gap 7.2 the track starts at 367.2.
        trackStart += Math.min(sweep, gapAngle);
        // Takes the gap from both ends of the track; with sweep 90 and gap 7.2 the track spans 360
        // - 90 - 14.4 = 255.6 degrees.
        float trackSweep = 360f - sweep - Math.min(sweep, gapAngle) * 2f;
        long trackValue = this.duration;
        IndicatorStroke stroke = this.interpolator;
        // The track is drawn before the progress arc, so the progress arc paints over any overlap;
        // the two calls pass duration and returnDuration respectively as the long argument.
        CircularIndicator.draw(drawScope, trackStart, trackSweep, trackValue, stroke);
        CircularIndicator.draw(drawScope, 270f, sweep, this.returnDuration, stroke);
        return Unit.INSTANCE;
    }
}
