package unnamed;

import androidx.media3.extractor.TrackOutput;

/** Receives an extractor's tracks and seek map (media3 ExtractorOutput). */
public interface PeekableStreamInput {
    TrackOutput createTrackOutput(int id, int type);

    void bindSeekMap(SeekMap seekMap);

    default TrackOutput track(int id, int type) {
        return createTrackOutput(id, type);
    }

    default void seekMap(SeekMap seekMap) {
        bindSeekMap(seekMap);
    }

    /** Called once all tracks are created; an output with nothing to finish keeps the default. */
    default void endTracks() {
    }
}
