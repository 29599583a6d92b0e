package unnamed;

import androidx.media3.common.Metadata;

/** One entry of a media file's metadata (ID3 frame, SCTE-35 command, slow-motion data...). */
public interface VideoEffect extends Metadata.Entry {
}
