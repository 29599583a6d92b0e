/*
 * A Runnable that delivers one event to the relay host's listener, passing the pair's Integer and
 * EventKey together with the event info and event data.
 */
package unnamed;

import android.util.Pair;

public final class DispatchTask2 implements Runnable {
    public final byte kind;
    public final EventRelay target;
    public final Pair arguments;
    public final EventInfo callbackData;
    public final EventData options;

    public DispatchTask2(EventRelay target, Pair pair, EventInfo eventInfo, EventData eventData, byte kind) {
        this.kind = kind;
        this.target = target;
        this.arguments = pair;
        this.callbackData = eventInfo;
        this.options = eventData;
    }

    @Override
    public final void run() {
        // Kind 0 calls deliver and every other kind value calls deliverAlternate, so no kind is
        // rejected.
        switch(this.kind) {
            case 0: {
                EventRelay relay = this.target;
                // The pair's first must be an Integer and its second an EventKey, or the casts
                // throw ClassCastException.
                relay.host.listener.deliver(((Integer)this.arguments.first), ((EventKey)this.arguments.second), this.callbackData, this.options);
                return;
            }
            default: {
                EventRelay relay = this.target;
                relay.host.listener.deliverAlternate(((Integer)this.arguments.first), ((EventKey)this.arguments.second), this.callbackData, this.options);
                return;
            }
        }
    }
}
