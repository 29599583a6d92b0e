package unnamed;

import androidx.media3.common.text.Cue;
import java.util.List;

/** Serializes cues with their duration into one sample's bytes. */
public final class CueEncoder {
    private CueEncoder() {
    }

    public static byte[] encode(List<Cue> cues, long durationUs) {
        return new androidx.media3.extractor.text.CueEncoder().encode(cues, durationUs);
    }
}
