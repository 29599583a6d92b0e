package unnamed;

import android.os.Handler;

/** The player's internal side as the track selector reaches it: messages go to its playback thread's handler. */
public class EmojiHost {
    public final Handler handler;

    public EmojiHost(Handler handler) {
        this.handler = handler;
    }
}
