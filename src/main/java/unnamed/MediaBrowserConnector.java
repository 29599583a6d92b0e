/*
 * Builds a framework MediaBrowser for a service component and ties it to a
 * BrowserConnectionCallback. The constructor first points the callback's browserImpl back at this
 * connector. It then passes the callback's framework bridge and the prepared root hints to
 * MediaBrowser.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Messenger;
import androidx.media3.session.SessionToken;
import java.util.Objects;

public final class MediaBrowserConnector {
    public final MediaBrowser browser;
    public final BrowserCallbackHandler connectionCallback;
    public final Context context;
    public final SparseArray2 pendingRequests;
    public Messenger messenger;
    public ServiceBinderWrapper connectionHandler;
    public SessionToken connectionInfo;
    public final Bundle rootHints;

    public MediaBrowserConnector(Context context, ComponentName serviceComponent, BrowserConnectionCallback inputContext, Bundle rootHints) {
        this.connectionCallback = new BrowserCallbackHandler(this);
        this.pendingRequests = new SparseArray2(0);
        this.context = context;
        // Copying leaves the caller's bundle untouched by the two extras added below, and null
        // hints start an empty bundle.
        this.rootHints = rootHints != null ? new Bundle(rootHints) : new Bundle();
        this.rootHints.putInt("extra_client_version", 1);
        this.rootHints.putInt("extra_calling_pid", android.os.Process.myPid());
        inputContext.browserImpl = this;
        // A null frameworkCallback makes requireNonNull throw before any MediaBrowser is created,
        // though browserImpl has already been linked.
        this.browser = new MediaBrowser(context, serviceComponent, Objects.requireNonNull((ConnectionCallbackBridge) inputContext.frameworkCallback), this.rootHints);
    }
}
