package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose restart callback that re-invokes paddedContainer with the captured arguments; the low
 * bit is forced on in the changed mask passed through Composer.updateChangedFlags.
 */
public final class PaddedContainerLambda implements Function2 {
    public final Modifier modifier;
    public final PaddingSides padding;
    public final ComposerContent content;
    public final int changed;
    public final byte flags;

    public PaddedContainerLambda(Modifier modifier, PaddingSides padding, ComposerContent content, int changed, int flags) {
        this.modifier = modifier;
        this.padding = padding;
        this.content = content;
        this.changed = changed;
        this.flags = (byte) flags;
    }

    @Override
    public Object invoke(Object composer, Object changedFlags) {
        ((Integer)changedFlags).getClass();
        AppComponentsKt.paddedContainer(this.modifier, this.padding, this.content, ((Composer)composer), Composer.updateChangedFlags(this.changed | 1), this.flags);
        return Unit.INSTANCE;
    }
}
