package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import java.util.HashMap;

/**
 * A media browser service's connections, keyed by the client's binder, with the controller a
 * request is being answered for.
 */
public class ConnectionRegistry extends ContextWrapper {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HandlerRunner executor = new HandlerRunner(handler);
    public final HashMap<IBinder, Object> connections = new HashMap<>();
    public final ConnectionState state = new ConnectionState(this);
    public ControllerEntry defaultController;
    public ControllerEntry currentController;

    public ConnectionRegistry(Context base) {
        super(base);
    }

    /** Runs work on the handler's thread: at once when already there, else posted. */
    public static final class HandlerRunner {
        public final Handler handler;

        public HandlerRunner(Handler handler) {
            this.handler = handler;
        }

        public void runOnHandlerThread(Runnable task) {
            if (java.lang.Thread.currentThread() == handler.getLooper().getThread()) {
                task.run();
            } else {
                handler.post(task);
            }
        }
    }
}
