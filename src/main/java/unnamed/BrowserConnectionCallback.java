package unnamed;

/**
 * Told when a media browser connects, is suspended or fails; subclasses override what they need.
 * The framework callback hands each event on to this one.
 */
public class BrowserConnectionCallback {
    public MediaBrowserConnector browserImpl;
    public final ConnectionCallbackBridge frameworkCallback = new ConnectionCallbackBridge(this);

    public void onConnected() {
    }

    public void onConnectionSuspended() {
    }

    public void onConnectionFailed() {
    }
}
