/*
 * Holds the arguments of one ComposableDelegate.render call so the composer can repeat that call
 * later with the same inputs. invoke casts its first argument to Composer, copies each field into
 * a local and forwards them with a mask derived from the stored flags. The Integer argument is
 * only cast and checked for null through getClass, so its value is never used.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes ComposableDelegate.render with the captured arguments, as when the group restarts.
 */
public final class DelegatingComposable implements Function2 {
    public final ComponentStyle style;
    public final Modifier modifier;
    public final PainterFactory colors;
    public final long startColor;
    public final long endColor;
    public final ShapeSpec shape;
    public final LambdaWrapper border;
    /**
     * The mask captured with the original call, which is reused here with only bit 0 changed.
     */
    public final int flags;

    public DelegatingComposable(ComponentStyle componentStyle, Modifier modifier2, PainterFactory brushSpec, long startColor, long endColor, ShapeSpec shapeSpec, LambdaWrapper lambdaWrapper, int flags) {
        this.style = componentStyle;
        this.modifier = modifier2;
        this.colors = brushSpec;
        this.startColor = startColor;
        this.endColor = endColor;
        this.shape = shapeSpec;
        this.border = lambdaWrapper;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-Composer argument fails here with ClassCastException before render is reached.
        Composer composer = (Composer) obj;
        ComponentStyle style = this.style;
        Modifier modifier = this.modifier;
        PainterFactory colors = this.colors;
        long startColor = this.startColor;
        long endColor = this.endColor;
        ShapeSpec shape = this.shape;
        LambdaWrapper border = this.border;
        int flags = this.flags;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on in the captured flags before they are passed through
        // ComposeFlags.update for the re-invocation.
        int changed = ComposeFlags.update(flags | 1);
        // The arguments must follow render's parameter order, with the composer second to last and
        // the mask last.
        ComposableDelegate.render(style, modifier, colors, startColor, endColor, shape, border, composer, changed);
        return Unit.INSTANCE;
    }
}
