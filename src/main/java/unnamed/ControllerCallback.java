/*
 * Turns framework media controller callbacks into handler messages: session destroyed posts code
 * 8, playback state code 2 and metadata code 3, each with its value as the message object. Every
 * event, including those arriving through c, goes to the Handler.Callback given at construction,
 * on the looper of the handler last passed to setHandler. Until then, or after setHandler(null),
 * events are dropped.
 */
package unnamed;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Message;

/** A media controller's callback (media compat's MediaControllerCompat.Callback): each event is posted to its handler as a message. */
public class ControllerCallback implements ControllerMessageCallback {
    public final MediaController.Callback frameworkCallback = new MediaController.Callback() {
        @Override
        public void onSessionDestroyed() {
            postEvent(8, null);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            postEvent(2, state);
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            postEvent(3, metadata);
        }
    };
    public MediaControllerCallbackStub stub;
    private Handler handler;
    private final Handler.Callback onEvent;

    public ControllerCallback(Handler.Callback onEvent) {
        this.onEvent = onEvent;
    }

    public void setHandler(Handler handler) {
        // A new Handler takes only the given one's looper, so messages reach onEvent and not the
        // given handler's own callback.
        this.handler = handler == null ? null : new Handler(handler.getLooper(), onEvent);
    }

    public void postEvent(int what, Object obj) {
        if (handler != null) {
            Message.obtain(handler, what, obj).sendToTarget();
        }
    }

    @Override
    public void c(int what, Object obj) {
        postEvent(what, obj);
    }
}
