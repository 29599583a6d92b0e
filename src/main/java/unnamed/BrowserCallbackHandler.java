package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.lang.ref.WeakReference;

/** Receives the service's replies for a browser; holds it weakly so a pending reply does not keep it alive. */
public final class BrowserCallbackHandler extends Handler {
    public final WeakReference<MediaBrowserConnector> browserRef;

    public BrowserCallbackHandler(MediaBrowserConnector browser) {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        this.browserRef = new WeakReference<>(browser);
    }
}
