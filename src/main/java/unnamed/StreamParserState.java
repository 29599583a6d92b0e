/*
 * Holds mutable per-track state for parsing a NAL-unit video stream. It bundles the output sink,
 * two sparse arrays of parameter sets, the current and previous slice headers, timing and sample
 * fields, and a scratch buffer with a bit reader.
 */
package unnamed;

import android.util.SparseArray;
import androidx.media3.container.ParsableNalUnitBitArray;
import androidx.media3.extractor.TrackOutput;

public final class StreamParserState {
   public int bufferSize;
   public int nalUnitType;
   public long nextTimestamp;
   public long startTime;
   public long endTime;
   public long sampleTime;
   public boolean isKeyFrame;
   public boolean readingSample;
   public final TrackOutput output;
   public final boolean allowSeis;
   public final boolean usesIdr;
   public final SparseArray pictureParams;
   public final SparseArray spsArray;
   public SliceHeader currentSliceHeader;
   public SliceHeader previousSliceHeader;
   public byte[] scratchBuffer;
   public final ParsableNalUnitBitArray scratchBitReader;
   public boolean isSeiTracked;
   public boolean isPictureStarted;

   public StreamParserState(TrackOutput output, boolean allowSeis, boolean usesIdr) {
      this.output = output;
      this.allowSeis = allowSeis;
      this.usesIdr = usesIdr;
      this.pictureParams = new SparseArray<>();
      this.spsArray = new SparseArray<>();
      this.currentSliceHeader = new SliceHeader();
      this.previousSliceHeader = new SliceHeader();
      this.scratchBuffer = new byte[128];
      // The reader starts over the 128-byte scratch array with no readable bytes; if scratchBuffer
      // is later given a new array, the reader does not see it until it is reset.
      this.scratchBitReader = new ParsableNalUnitBitArray(this.scratchBuffer, 0, 0);
      this.isSeiTracked = false;
      this.isPictureStarted = false;
      // The previous header starts with both hasType and complete cleared.
      SliceHeader previous = this.previousSliceHeader;
      previous.hasType = false;
      previous.complete = false;
   }
}
