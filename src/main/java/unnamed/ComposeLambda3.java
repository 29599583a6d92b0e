/*
 * Captures the arguments of one slider content call and replays them. When it is invoked with a
 * composer, it passes every captured value back into SliderContent.render together with freshly
 * computed changed flags. The fields are final, so each replay renders the same inputs as the
 * first call.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.SliderColors;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.ClosedFloatingPointRange;

public final class ComposeLambda3 implements Function2 {

    public final float $elevation;
    public final Function1 $onSelectedEntryChange;
    public final Modifier $selectedEntry;
    public final Function0 $Transaction;
    public final MutableInteractionSource $modifier;
    public final boolean $color;
    public final ClosedFloatingPointRange $style;
    public final SliderColors $content;

    public ComposeLambda3(float elevation, Function1 onSelectedEntryChange, Modifier selectedEntry, boolean color, ClosedFloatingPointRange style, Function0 transaction, SliderColors content, MutableInteractionSource modifier, int changed) {
        this.$elevation = elevation;
        this.$onSelectedEntryChange = onSelectedEntryChange;
        this.$selectedEntry = selectedEntry;
        this.$color = color;
        this.$style = style;
        this.$Transaction = transaction;
        this.$content = content;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The flags given to render come from the fixed constant through
        // Composer.updateChangedFlags, not from the incoming integer, which is only unboxed on the
        // line above.
        int flags = Composer.updateChangedFlags(49);

        // The argument order differs from the order the fields are declared in; it follows the
        // constructor's parameter order.
        SliderContent.render(
                this.$elevation, this.$onSelectedEntryChange, this.$selectedEntry, this.$color, this.$style, this.$Transaction, this.$content, this.$modifier, composer, flags
        );
        return Unit.INSTANCE;
    }
}
