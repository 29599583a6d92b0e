/*
 * Holds the arguments of one EmptyGroup.render call so that call can be run again for a new
 * Composer; invoke ignores its second argument and returns Unit.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContentLambda7 implements Function2 {
    public final Function0 block;
    public final int changed;
    public final Function3 content;
    public final TextFieldColors colors;
    public final boolean enabled;
    public final PaddingValues interactionSource;
    /**
     * Stored as a short, so a layoutFlags value above 32767 wraps on the narrowing cast, e.g.
     * 0x10000 becomes 0.
     */
    public final short layoutFlags;
    public final Modifier modifier;
    public final PainterFactory textStyle;
    
    public ContentLambda7(Function0 block, Modifier modifier, boolean enabled, TextFieldColors colors, PaddingValues interactionSource, PainterFactory textStyle, Function3 content, int changed, int layoutFlags) {
        this.block = block;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.textStyle = textStyle;
        this.content = content;
        this.changed = changed;
        this.layoutFlags = (short) layoutFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        Function0 function0 = this.block;
        Modifier modifier = this.modifier;
        boolean z = this.enabled;
        TextFieldColors textFieldColors = this.colors;
        PaddingValues paddingValues = this.interactionSource;
        PainterFactory textStyle = this.textStyle;
        Function3 function3 = this.content;
        // OR-ing in 1 always sets bit 0 before interleaveBits, e.g. a stored 6 becomes 7, while
        // other bits pass through unchanged.
        int changed = Inline.interleaveBits(this.changed | 1);
        EmptyGroup.render(function0, modifier, z, textFieldColors, paddingValues, textStyle, function3, composer, changed, this.layoutFlags);
        return Unit.INSTANCE;
    }
}
