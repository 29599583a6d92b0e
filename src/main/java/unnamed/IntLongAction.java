/*
 * Wraps a call to AppComponentsKt.countBadge as a two-argument function whose first argument is
 * the Composer. The level, modifier, timeout and flags are taken from construction; invoke passes
 * updateChangedFlags(1) in place of the constructor's changed value.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntLongAction implements Function2 {
    public final int level;
    public final Modifier context;
    public final long timeoutMillis;
    public final byte flags;

    public IntLongAction(int level, Modifier context, long timeoutMillis, int changed, int flags) {
        this.level = level;
        this.context = context;
        this.timeoutMillis = timeoutMillis;
        // The cast to byte keeps only the low 8 bits of flags.
        this.flags = (byte) flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;

        int it = Composer.updateChangedFlags(1);
        AppComponentsKt.countBadge(level, context, timeoutMillis, composer, it, flags);
        return Unit.INSTANCE;
    }
}
