/*
 * Adapts a one-argument callback to a three-argument function, with behavior chosen by kind. Kind
 * 0 passes the first argument, cast to Throwable, to the callback. Any other kind wraps the
 * packedValue of the second argument, a Session, in a new ColorValue and passes that, so the first
 * and third arguments are only cast.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class ConditionalCallback implements Function3 {
    public final byte kind;
    public final Function1 callback;

    public ConditionalCallback(Function1 callback, byte kind) {
        this.kind = (byte) kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        byte kind = this.kind;
        Function1 callback = this.callback;
        switch(kind) {
            case 0:
                callback.invoke((Throwable) first); return Unit.INSTANCE;
            default:
                Session previous = (Session) first;
                Session current = (Session) second;
                ColorValue state = (ColorValue) third;
                long packedValue = current.packedValue;
                callback.invoke(new ColorValue(packedValue));
                return Unit.INSTANCE;
        }
    }
}
