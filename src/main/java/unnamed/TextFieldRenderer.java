/*
 * Captures every argument of one Padding.compose call so it can be run again later as a
 * two-argument function that receives the Composer. The constructor stores values in argument
 * order, and invoke passes them back in that order with only the change flags updated, so both
 * must stay in step with the parameter list of Padding.compose.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextFieldRenderer implements Function2 {
    public final Function0 valueProvider;
    public final ComposableLambda3 interactionSource;
    public final Modifier colors;
    public final Function2 firstContent;
    public final Function2 secondContent;
    public final Function2 thirdContent;
    public final ShapeSpec shape;
    public final long textStyle;
    public final long leadingContent;
    public final long trailingContent;
    public final long extraColor;
    public final RequestOptions options;
    public final int supportingContent;
    public final short defaults;

    public TextFieldRenderer(Function0 function0, ComposableLambda3 function1, Modifier function2, Function2 function3, Function2 function4, Function2 function5, ShapeSpec function6, long j, long j2, long j3, long j4, RequestOptions options, int $changed, int defaults) {
        this.valueProvider = function0;
        this.interactionSource = function1;
        this.colors = function2;
        this.firstContent = function3;
        this.secondContent = function4;
        this.thirdContent = function5;
        this.shape = function6;
        this.textStyle = j;
        this.leadingContent = j2;
        this.trailingContent = j3;
        this.extraColor = j4;
        this.options = options;
        // Holds the caller's $changed flags, which invoke reuses.
        this.supportingContent = $changed;
        // Narrowing to short keeps only the low 16 bits of defaults.
        this.defaults = (short) defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is ignored; obj must be a Composer or the cast fails.
        Composer composer = (Composer) obj;
        // The lowest bit is set before Composer.updateChangedFlags processes the stored flags.
        int changed = Composer.updateChangedFlags(this.supportingContent | 1);
        Padding.compose(this.valueProvider, this.interactionSource, this.colors, this.firstContent, this.secondContent, this.thirdContent, this.shape, this.textStyle, this.leadingContent, this.trailingContent, this.extraColor, this.options, composer, changed, this.defaults);
        return Unit.INSTANCE;
    }
}
