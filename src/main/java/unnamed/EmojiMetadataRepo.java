package unnamed;

import android.media.AudioRouting;
import android.os.Handler;

/** An audio track's routing listener: a new routed device is handed to the sink's capabilities receiver on [handler]. */
public final class EmojiMetadataRepo implements AudioRouting.OnRoutingChangedListener {
    public final Handler handler;
    public DeviceListener listener;
    public final AudioSinkOwner owner;

    public EmojiMetadataRepo(Handler handler, DeviceListener listener, AudioSinkOwner owner) {
        this.handler = handler;
        this.listener = listener;
        this.owner = owner;
    }

    @Override
    public void onRoutingChanged(AudioRouting router) {
        new DispatchRunnable(this, router, (byte) 6).run();
    }
}
