/*
 * Wraps a Handler and exposes only removeMessages, which drops queued messages carrying the given
 * what code.
 */
package unnamed;

import android.os.Handler;

public final class HandlerProxy {
    public final Handler delegate;

    public HandlerProxy(Handler delegate) {
        this.delegate = delegate;
    }

    public void removeMessages(int what) {
        this.delegate.removeMessages(what);
    }
}
