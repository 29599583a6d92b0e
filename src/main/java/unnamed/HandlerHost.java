package unnamed;

import android.os.Handler;

/** An owner of a handler and of the work to post on it (DispatchFunction's default kind posts the target there). */
public final class HandlerHost {
    public final Object target;
    private final Handler handler;

    public HandlerHost(Object target, Handler handler) {
        this.target = target;
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }
}
