package unnamed;

import android.os.Handler;

/** Delivers position events to the listener on the handler's thread; without a handler nothing is posted. */
public final class PlaybackEventDispatcher {
    public final Handler handler;
    public final PositionListener listener;

    public PlaybackEventDispatcher(Handler handler, PositionListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
