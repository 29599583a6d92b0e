/*
 * Replays a call to AppComponentsKt.iconLabel with the text, modifier, content and flag values
 * captured at construction, so it can serve as a two-argument Compose callback.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableInvoker2 implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final Function3 content;
    public final byte changed;
    public final byte defaults;
    private final int changedFlags;

    public ComposableInvoker2(String str, Modifier modifier2, Function3 f, int i, int i2) {
        this.text = str;
        this.modifier = modifier2;
        this.content = f;
        // The public flag fields keep only the low 8 bits; changedFlags keeps every bit of changed.
        this.changed = (byte) i;
        this.changedFlags = i;
        this.defaults = (byte) i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer second argument is unboxed but not used; the flags come from the captured
        // values instead.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is forced on before updateChangedFlags, so a captured value of 6 goes in as 7.
        int updatedChanged = Composer.updateChangedFlags(this.changedFlags | 1);
        AppComponentsKt.iconLabel(this.text, this.modifier, this.content, composer, updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}
