package unnamed;

import androidx.media3.common.Timeline;

/** What the stuck-buffering check reads: the player, its handler, a scratch period and the error sink. */
public final class PlaybackHolder {
    public final PlaybackPlayer player;
    public final HandlerProxy handler;
    public final Timeline.Period period = new Timeline.Period();
    public final ErrorSink messageQueue;

    public PlaybackHolder(PlaybackPlayer player, HandlerProxy handler, ErrorSink messageQueue) {
        this.player = player;
        this.handler = handler;
        this.messageQueue = messageQueue;
    }
}
