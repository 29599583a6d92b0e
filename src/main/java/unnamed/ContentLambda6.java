/*
 * Adapts one of two composable calls to a two-argument function that receives the composer first.
 * The kind set by the constructor chooses the call: ActionRow gets a modifier, the content and the
 * enabled flag, and LabeledToggle gets a label, the enabled flag and the content. Both
 * constructors store the caller's flags, and invoke passes them on with the lowest bit set.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda6 implements Function2 {
    // Selects which composable this lambda renders.
    public final byte kind;
    public final Object target;
    public final Function0 content;
    public final byte flags;
    private final int changedFlags;
    public final boolean isEnabled;

    /**
     * Sets kind 0, which sends invoke to ActionRow, so target must hold a Modifier or the cast in
     * invoke fails.
     */
    public ContentLambda6(Modifier modifier2, Function0 content, boolean isEnabled, int flags) {
        this.kind = 0;
        this.target = modifier2;
        this.content = content;
        this.isEnabled = isEnabled;
        // The flags field keeps only the low 8 bits; changedFlags keeps all of them.
        this.flags = (byte) flags;
        this.changedFlags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.kind) {
            case 0:
                Modifier modifier2 = (Modifier) this.target;
                // Uses the full int kept in changedFlags, not the truncated byte, and sets bit 0
                // before handing it on.
                int updatedFlags = Composer.updateChangedFlags(this.changedFlags | 1);
                ModifierKt.ActionRow(modifier2, this.content, this.isEnabled, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                AnimationUtils.LabeledToggle((String) this.target, this.isEnabled, this.content, composer, Composer.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets kind 1, which sends invoke to the default branch, where target is cast to the String
     * label.
     */
    public ContentLambda6(String label, boolean isEnabled, Function0 content, int flags) {
        this.kind = 1;
        this.target = label;
        this.isEnabled = isEnabled;
        this.content = content;
        this.flags = (byte) flags;
        this.changedFlags = flags;
    }
}
