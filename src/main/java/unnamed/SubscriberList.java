package unnamed;

import java.util.ArrayList;

/** Keeps the checkpoints it is given, in order. */
public final class SubscriberList extends ArrayList<TrackSample> implements SampleSink {
    @Override
    public void trackSample(TrackSample sample) {
        add(sample);
    }
}
