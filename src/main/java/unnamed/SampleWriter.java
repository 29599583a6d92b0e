package unnamed;

/** Where in-stream metadata of a loading media goes, timed from startTimeUs and the queued samples. */
public final class SampleWriter {
    public boolean hasMetadata;
    public long startTimeUs;
    public final QueuedSamples sampleQueue;
    public SampleOutput metadataOutput;

    public SampleWriter(QueuedSamples sampleQueue, long startTimeUs) {
        this.sampleQueue = sampleQueue;
        this.startTimeUs = startTimeUs;
    }

    public interface QueuedSamples {
        long largestTimestamp(boolean includeDisabled);
    }
}
