/*
 * Adapts the platform MediaBrowser connection callback to a BrowserConnectionCallback by
 * forwarding each of its three events (connected, suspended and failed) to the wrapped callback.
 */
package unnamed;

import android.media.browse.MediaBrowser;

public final class ConnectionCallbackBridge extends MediaBrowser.ConnectionCallback {
    public final BrowserConnectionCallback callback;

    public ConnectionCallbackBridge(BrowserConnectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConnected() {
        this.callback.onConnected();
    }

    @Override
    public void onConnectionSuspended() {
        this.callback.onConnectionSuspended();
    }

    @Override
    public void onConnectionFailed() {
        this.callback.onConnectionFailed();
    }
}
