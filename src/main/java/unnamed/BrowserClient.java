package unnamed;

import android.content.Context;
import android.os.Handler;

/** A media browser's client: once connected it builds a controller for the session token and registers its callback (DispatchRunnable kind 22). */
public final class BrowserClient {
    public final Context context;
    public final ControllerCallback callback;
    public final Connection connection = new Connection();
    public DocumentImporter controller;

    public BrowserClient(Context context, ControllerCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** The connection to the browser service; its handler is the thread callbacks run on. */
    public static final class Connection {
        public Handler handler;
    }
}
