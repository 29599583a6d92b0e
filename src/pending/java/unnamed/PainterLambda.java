/*
 * Captures the arguments of one composable call and, each time it is invoked with a composer,
 * replays that call on the captured target, then returns Unit.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose restart callback; the captured changed value is unused and a fixed mask is passed
 * instead.
 */
public final class PainterLambda implements Function2 {
    public final n50 target;
    public final Modifier modifier;
    public final float startValue;
    public final float endValue;
    public final nq4 painterFactory;
    public final long extra;

    public PainterLambda(n50 target, Modifier modifier, float startValue, float endValue, nq4 painterFactory, long extra, int changed) {
        super();
        this.target = target;
        this.modifier = modifier;
        this.startValue = startValue;
        this.endValue = endValue;
        this.painterFactory = painterFactory;
        this.extra = extra;
    }

    @Override
    public Object invoke(Object composer, Object changedFlags) {
        ((Integer)changedFlags).getClass();
        // The composer argument must be a Composer, or this cast throws ClassCastException. The
        // flags object must be an Integer, or the cast on the line above throws.
        this.target.a(this.modifier, this.startValue, this.endValue, this.painterFactory, this.extra, ((Composer)composer), Composer.updateChangedFlags(196609));
        return Unit.INSTANCE;
    }
}
