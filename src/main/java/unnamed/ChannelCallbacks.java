package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.BufferedChannelKt;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.selects.SelectInstance;
import kotlinx.coroutines.sync.Mutex;

/** The cancellation callbacks of channels and mutexes that the switch lambdas forward to. */
public final class ChannelCallbacks {
    private ChannelCallbacks() {}

    /** A cancelled send or receive hands its element to the channel's onUndeliveredElement handler. */
    public static Unit undelivered(Function1 onUndelivered, Object element, Throwable cause, Object value, CoroutineContext context) {
        OnUndeliveredElementKt.callUndeliveredElement(onUndelivered, element, context);
        return Unit.INSTANCE;
    }

    /** A cancelled select clause of a channel: a real element (not the closed marker) goes to the handler. */
    public static Unit undeliveredSelect(Object element, BufferedChannel channel, SelectInstance select, Throwable cause, Object value, CoroutineContext context) {
        if (element != BufferedChannelKt.getCHANNEL_CLOSED() && channel.onUndeliveredElement != null) {
            OnUndeliveredElementKt.callUndeliveredElement(channel.onUndeliveredElement, element, select.getContext());
        }
        return Unit.INSTANCE;
    }

    /** A cancelled lock acquisition through select releases the lock it was granted. */
    public static Unit unlock(Mutex mutex, Object owner, Throwable cause, Object value, CoroutineContext context) {
        mutex.unlock(owner);
        return Unit.INSTANCE;
    }
}
