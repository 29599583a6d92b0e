/*
 * Content lambda that runs ModifierChain.sliderRow with prefs.state, the fixed value and the
 * onChange callback, or otherwise calls skipToGroupEnd on the composer, and always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ChipRowContent implements Function3 {
    public final MangaPrefs prefs;
    public final float value;
    public final Function1 onChange;

    public ChipRowContent(MangaPrefs prefs, float value, Function1 onChange) {
        this.prefs = prefs;
        this.value = value;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = (Integer) changedArg;
        // The second argument to shouldExecute is false only when bit 16 of the flags is set and
        // bit 1 is clear. For example, flags 16 give false, while flags 0 or 17 give true.
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x11) != 16)) {
            ModifierChain.sliderRow(prefs.state, this.value, onChange, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
