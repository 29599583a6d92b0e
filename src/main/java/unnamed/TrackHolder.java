/*
 * Wraps one mp4 track for sample reading, keeping the track, its sample table and its output,
 * along with flags derived once from the track's type and sample MIME type. currentIndex and
 * format are left at 0 and null here and can be changed later.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.extractor.TrueHdSampleRechunker;
import androidx.media3.extractor.mp4.Track;
import androidx.media3.extractor.mp4.TrackSampleTable;
import java.util.Objects;

public final class TrackHolder {
   public final TrackSampleTable callbacks;
   public int currentIndex;
   public Format format;
   public final boolean hasItutT35;
   public final boolean isVideo;
   public final SampleOutput parser;
   public final Track source;
   public final TrueHdSampleRechunker trueHdParser;

   public TrackHolder(Track source, TrackSampleTable callbacks, SampleOutput parser) {
      this.source = source;
      this.callbacks = callbacks;
      this.parser = parser;
      int trackType = source.type;
      Format trackFormat = source.format;
      boolean video;
      // In media3, track type 2 is the video type.
      if (trackType == 2) {
         video = true;
      } else {
         video = false;
      }

      this.isVideo = video;
      boolean itutT35;
      // Objects.equals tolerates a null sample MIME type and then yields false.
      if (Objects.equals(trackFormat.sampleMimeType, "application/x-itut-t35")) {
         itutT35 = true;
      } else {
         itutT35 = false;
      }

      this.hasItutT35 = itutT35;
      TrueHdSampleRechunker trueHd;
      // A TrueHD rechunker is created only for TrueHD audio tracks; for every other track this
      // field stays null.
      if ("audio/true-hd".equals(trackFormat.sampleMimeType)) {
         trueHd = new TrueHdSampleRechunker();
      } else {
         trueHd = null;
      }

      this.trueHdParser = trueHd;
   }
}
