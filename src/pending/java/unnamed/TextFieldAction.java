package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldAction implements Function2 {
    public final byte variant;
    public final String text;
    public final UiModifier modifier;

    public TextFieldAction(String text, UiModifier modifier, int flags, byte variant) {
        this.variant = variant;
        this.text = text;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte variant = this.variant;
        UiModifier modifier = this.modifier;
        String text = this.text;
        UiComposer composer = (UiComposer) composerArg;
        ((Integer) changedArg).getClass();
        // Variant 0 shows the text through Defaults.showText; every other value shows it as a
        // label.
        switch (variant) {
            case 0:
                // Changed flag 1 forces the callee to run rather than skip.
                Defaults.showText(text, modifier, composer, ComposeUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                LayoutUtils.showLabel(text, modifier, composer, ComposeUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
