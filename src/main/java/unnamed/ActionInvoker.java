/*
 * Wraps a one-argument callback and a Series as a no-argument function: invoking it passes the
 * stored Series to the callback and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionInvoker implements Function0 {
    public final byte kind;
    public final Function1 callback;
    public final Series holder;

    public ActionInvoker(Function1 function1, Series series, byte b) {
        this.kind = b;
        this.callback = function1;
        this.holder = series;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Series holder = this.holder;
        Function1 callback = this.callback;
        // Every kind value, including any outside 0 and 1, takes the same path, so kind never
        // changes the outcome.
        switch (kind) {
            case 0:
                callback.invoke(holder);
                return Unit.INSTANCE;
            case 1:
                callback.invoke(holder);
                return Unit.INSTANCE;
            default:
                callback.invoke(holder);
                return Unit.INSTANCE;
        }
    }
}
