/*
 * Restart lambda for one AppComponentsKt.actionButton call: it captures every argument of that
 * call and, when invoked with a Composer, runs the call again with the same values. The second
 * invoke argument is ignored, and the call's changed flags come only from the stored changed
 * value.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BoundaryContentLambda implements Function2 {
    public final androidx.compose.ui.graphics.vector.ImageVector hero_carousel;
    public final String key;
    public final Function0 onClick;
    public final Modifier tint;
    public final float heightPx;
    public final boolean borderStartWidth;
    public final long text;
    public final boolean textAlign;
    public final int changed;
    public final short textMeasurePolicy;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // OR-ing 1 sets bit 0 of the stored flags before Composer.updateChangedFlags turns them
        // into the flags for the repeated call.
        int flags = Composer.updateChangedFlags(this.changed | 1);
        AppComponentsKt.actionButton(this.hero_carousel, this.key, this.onClick, this.tint, this.heightPx, this.borderStartWidth, this.text, this.textAlign, composer, flags, this.textMeasurePolicy);
        return Unit.INSTANCE;
    }

    public BoundaryContentLambda(androidx.compose.ui.graphics.vector.ImageVector heroCarousel, String key, Function0 onClick, Modifier tint, float heightPx, boolean borderStartWidth, long text, boolean textAlign, int changed, int textMeasurePolicy) {
        this.hero_carousel = heroCarousel;
        this.key = key;
        this.onClick = onClick;
        this.tint = tint;
        this.heightPx = heightPx;
        this.borderStartWidth = borderStartWidth;
        this.text = text;
        this.textAlign = textAlign;
        this.changed = changed;
        // Narrowing to short keeps only the low 16 bits, so a value of 65537 is stored as 1.
        this.textMeasurePolicy = (short) textMeasurePolicy;
    }
}
