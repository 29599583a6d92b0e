package unnamed;

import android.os.IBinder;
import android.os.Messenger;
import android.service.media.MediaBrowserService;

/**
 * Where a media browser result goes: kind 26 a framework MediaBrowserService.Result, kind 27 a
 * client's Messenger.
 */
public final class MessengerHolder {
    public final Object target;
    public final Messenger messenger;
    public final byte kind;

    public MessengerHolder(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
        this.messenger = target instanceof Messenger ? (Messenger) target : null;
    }

    @SuppressWarnings("unchecked")
    public void sendResult(Object result) {
        if (target instanceof MediaBrowserService.Result) {
            ((MediaBrowserService.Result<Object>) target).sendResult(result);
        }
    }

    /** The client's binder, which identifies its connection; null for a framework result. */
    public IBinder binder() {
        return messenger != null ? messenger.getBinder() : null;
    }
}
