package unnamed;

import android.os.Messenger;

/** The messenger to the browser service once connected. */
public final class ServiceBinderWrapper {
    public final Messenger messenger;

    public ServiceBinderWrapper(Messenger messenger) {
        this.messenger = messenger;
    }
}
