/*
 * Acts as a two-argument function that takes a Composer and an Integer and replays three stored
 * arguments into one of two calls. The kind chosen at construction picks the call and the casts,
 * so the arguments must match that kind's types or invoke throws ClassCastException.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds three arguments and replays them into one of two composable calls chosen by kind.
 */
public final class DeferredInvocation implements Function2 {
    public final byte flags;
    public final byte kind;
    /**
     * These are untyped: kind 0 expects a Function0 and two Strings, and any other kind expects a
     * Modifier, a ContentKey and a Function1.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    public DeferredInvocation(Object arg0, Object arg1, Object arg2, int i, int flags, byte kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        // Narrowing keeps only the low 8 bits, so 200 becomes -56.
        this.flags = (byte) flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                // The Integer argument is cast, and a null one throws, but its value is never
                // used; both branches pass updateChangedFlags(1) instead.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                Function0 function0 = (Function0) this.arg0;
                String first = (String) this.arg1;
                String second = (String) this.arg2;
                byte flags = this.flags;
                // Kind 0 passes the function and two strings to Defaults.run.
                Defaults.run(function0, first, second, composer, Composer.updateChangedFlags(1), flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                Modifier modifier2 = (Modifier) this.arg0;
                ContentKey contentKey = (ContentKey) this.arg1;
                Function1 function1 = (Function1) this.arg2;
                byte flags = this.flags;
                // Any other kind passes the modifier, key and function to invokeWithKey.
                CompositionUtils.invokeWithKey(modifier2, contentKey, function1, composer, Composer.updateChangedFlags(1), flags);
                return Unit.INSTANCE;
            }
        }
    }
}
