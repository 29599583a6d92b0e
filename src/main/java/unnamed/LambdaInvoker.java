/*
 * Adapts SlotRow.show to a two-argument function. The constructor stores the content lambda, the
 * modifier, the leading and trailing slots, the painter and five long values, and invoke passes
 * all of them along with the Composer.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LambdaInvoker implements Function2 {
    public final ComposableLambda3 content;
    public final Modifier modifier;
    public final Function2 leading;
    public final Function2 trailing;
    public final PainterFactory painter;
    public final long value0;
    public final long value1;
    public final long value2;
    public final long value3;
    public final long value4;

    public LambdaInvoker(ComposableLambda3 content,
                  Modifier modifier,
                  Function2 leading,
                  Function2 trailing,
                  PainterFactory painter,
                  long value0,
                  long value1,
                  long value2,
                  long value3,
                  long value4,
                  int ignored) {
        this.content = content;
        this.modifier = modifier;
        this.leading = leading;
        this.trailing = trailing;
        this.painter = painter;
        this.value0 = value0;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        var composer = (Composer) o1;
        ((Integer) o2).getClass();
        // The Integer argument is only type-checked by its cast and never read, and the changed
        // flags come from the fixed value 7 instead.
        int changed = Composer.updateChangedFlags(7);
        SlotRow.show(content, modifier, leading, trailing, painter, value0, value1, value2, value3, value4, composer, changed);

        return Unit.INSTANCE;
    }
}
