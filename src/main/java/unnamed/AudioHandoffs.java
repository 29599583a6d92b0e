package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

/** Hands the audio readers' own byte buffers on to media3's TrackOutput. */
public final class AudioHandoffs {
    private AudioHandoffs() {
    }

    /** Passes the next length bytes of data to the output and moves data's position past them. */
    public static void sampleData(TrackOutput output, int length, ChunkPayload data) {
        ParsableByteArray bytes = new ParsableByteArray(data.data, data.limit);
        bytes.setPosition(data.position);
        output.sampleData(bytes, length);
        data.setPosition(data.position + length);
    }

    /** The group's formats in track order. */
    public static Format[] formatsOf(TrackGroup group) {
        Format[] formats = new Format[group.length];
        for (int i = 0; i < group.length; i++) {
            formats[i] = group.getFormat(i);
        }
        return formats;
    }
}
