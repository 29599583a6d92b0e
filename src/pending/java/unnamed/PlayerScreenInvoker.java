/*
 * Holds seventeen captured arguments and, when invoked with a Composer, calls
 * ClickableModifier.render again with them. The constructor fills every field once; invoke then
 * reads them all in the same order, adding only the Composer it receives and two flag words
 * derived from the stored ones.
 */
package unnamed;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * A restart lambda. It replays ClickableModifier.render with the exact arguments captured from the
 * previous call.
 */
public final class PlayerScreenInvoker implements Function2 {
    public final MeasureScope cacheKey;
    public final Function1 onChange;
    public final Modifier modifier;
    public final TextStyle animation;
    public final UnitMapper stateHolder;
    public final Function1 onAction;
    public final EventBus colors;
    public final SolidColor typography;
    public final boolean enabled;
    public final int widthPx;
    public final int heightPx;
    public final LayoutParams shape;
    public final BorderSpec border;
    public final boolean visible;
    public final Function3 content;
    /**
     * flags and extraFlags are raw changed-flag words; they never reach render directly but go
     * through Composer.updateChangedFlags on each call.
     */
    public final int flags;
    public final int extraFlags;

    /**
     * Stores each argument unchanged with no checks, so a null argument reaches render as null.
     */
    public PlayerScreenInvoker(MeasureScope cacheKey, Function1 onChange, Modifier modifier, TextStyle animation, UnitMapper stateHolder, Function1 onAction, EventBus colors, SolidColor typography, boolean enabled, int widthPx, int heightPx, LayoutParams shape, BorderSpec border, boolean visible, Function3 content, int flags, int extraFlags) {
        this.cacheKey = cacheKey;
        this.onChange = onChange;
        this.modifier = modifier;
        this.animation = animation;
        this.stateHolder = stateHolder;
        this.onAction = onAction;
        this.colors = colors;
        this.typography = typography;
        this.enabled = enabled;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.shape = shape;
        this.border = border;
        this.visible = visible;
        this.content = content;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer throws ClassCastException here, and a null
        // second argument throws NullPointerException when unboxed.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The int passed to invoke is read and ignored; the captured flags are used instead. Bit 0
        // is forced on only for the main set before both sets are updated.
        int changedFlags = Composer.updateChangedFlags(this.flags | 1);
        int extraChangedFlags = Composer.updateChangedFlags(this.extraFlags);
        // The Composer goes in after content and before the two flag words, matching render's
        // parameter order.
        ClickableModifier.render(this.cacheKey, this.onChange, this.modifier, this.animation, this.stateHolder, this.onAction, this.colors, this.typography, this.enabled, this.widthPx, this.heightPx, this.shape, this.border, this.visible, this.content, composer, changedFlags, extraChangedFlags);
        // Unit.INSTANCE is the Object result Function2 requires.
        return Unit.INSTANCE;
    }
}
