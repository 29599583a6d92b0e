package unnamed;

import androidx.media3.common.Timeline;

/** The scratch window and period that playback session descriptors fill while mapping timelines. */
public final class SessionRegistry {
    public final Timeline.Window window = new Timeline.Window();
    public final Timeline.Period period = new Timeline.Period();
}
