/*
 * Holds the arguments for one EffectHost.apply call in final fields and, on each invoke, casts the
 * first argument to a Composer and repeats that call with it and recomputed flags, returning Unit.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments of an EffectHost.apply call so that it can be invoked again as a
 * recomposition lambda.
 */
public final class ContentLambda2 implements Function2 {
    public final Function0 onAction;
    public final Modifier state;
    public final boolean enabled;
    public final PainterFactory modifier;
    public final Colors colors;
    public final Shape shape;
    public final Typography typography;
    public final ComposableLambda3 content;
    /**
     * Set once and never changed, so every invoke derives its flags from the same starting value.
     */
    public final int changedFlags;

    public ContentLambda2(Function0 onAction, Modifier state, boolean enabled, PainterFactory modifier, Colors colors, Shape shape, Typography typography, ComposableLambda3 content, int changedFlags) {
        this.onAction = onAction;
        this.state = state;
        this.enabled = enabled;
        this.modifier = modifier;
        this.colors = colors;
        this.shape = shape;
        this.typography = typography;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is unboxed but its value is dropped; only the captured flags reach
        // the call.
        Composer currentComposer = (Composer) composer;
        ((Integer) changed).intValue();
        // Sets bit 0 of the captured flags before passing them on.
        int flags = Composer.updateChangedFlags(this.changedFlags | 1);
        // Passes the composer given to this invoke rather than any stored one.
        EffectHost.apply(this.onAction, this.state, this.enabled, this.modifier, this.colors, this.shape, this.typography, this.content, currentComposer, flags);
        return Unit.INSTANCE;
    }

}
