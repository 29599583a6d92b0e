package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.Renderer;

/**
 * The player owner that media3's ExoPlayerImpl callbacks capture; its player sends messages to the
 * renderers of a track type (ExoPlayerImpl.sendRendererMessage), here over the public ExoPlayer API.
 */
public final class PlayerHost {
    public final RendererMessenger player;

    public PlayerHost(ExoPlayer exoPlayer) {
        this.player = new RendererMessenger(exoPlayer);
    }

    public static final class RendererMessenger {
        public final ExoPlayer exoPlayer;

        RendererMessenger(ExoPlayer exoPlayer) {
            this.exoPlayer = exoPlayer;
        }

        /** trackType -1 addresses every renderer, secondary ones included. */
        public void sendEvent(int trackType, int messageType, Object payload) {
            for (int i = 0; i < exoPlayer.getRendererCount(); i++) {
                if (trackType != -1 && exoPlayer.getRendererType(i) != trackType) {
                    continue;
                }
                exoPlayer.createMessage(exoPlayer.getRenderer(i)).setType(messageType).setPayload(payload).send();
                Renderer secondary = exoPlayer.getSecondaryRenderer(i);
                if (secondary != null) {
                    exoPlayer.createMessage(secondary).setType(messageType).setPayload(payload).send();
                }
            }
        }
    }
}
