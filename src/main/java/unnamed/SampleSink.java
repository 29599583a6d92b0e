package unnamed;

/** Receives one bandwidth checkpoint of a track. */
public interface SampleSink {
    void trackSample(TrackSample sample);
}
