/*
 * Composable lambda that shows its text with the stored modifier, through Defaults.showText for
 * variant 0 and Defaults.showLabel for any other variant.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldAction implements Function2 {
    public final byte variant;
    public final String text;
    public final Modifier modifier;

    public TextFieldAction(String text, Modifier modifier, int flags, byte variant) {
        this.variant = variant;
        this.text = text;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte variant = this.variant;
        Modifier modifier = this.modifier;
        String text = this.text;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The incoming changed value is only cast and null-checked. Both branches pass
        // updateChangedFlags(1) instead of it.
        switch (variant) {
            case 0:
                Defaults.showText(text, modifier, composer, Composer.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Defaults.showLabel(text, modifier, composer, Composer.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
