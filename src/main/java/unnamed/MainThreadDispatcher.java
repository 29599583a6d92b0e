/*
 * Holds a Handler bound to the given Looper, plus a running flag and a Renderer listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadDispatcher extends Node22 {
    public final Handler handler;
    public boolean running;
    public Renderer listener;

    public MainThreadDispatcher(Looper looper) {
        this.handler = new Handler(looper);
    }
}
