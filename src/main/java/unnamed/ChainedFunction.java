/*
 * Composes two callbacks into one: invoking it passes the same value to first and then to second,
 * and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChainedFunction implements Function1 {
    public final byte kind;
    public final Function1 first;
    public final Function1 second;

    public ChainedFunction(Function1 first, Function1 second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        byte kind = this.kind;
        Function1 second = this.second;
        Function1 first = this.first;
        // Both branches run first then second, so the kind value does not change the result.
        switch(kind) {
            case 0:
                first.invoke(value);
                second.invoke(value);
                break;
            default:
                first.invoke(value);
                second.invoke(value);
                break;
        }

        return Unit.INSTANCE;
    }
}
