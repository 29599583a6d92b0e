package unnamed

import android.util.SparseArray
import androidx.media3.extractor.ts.TsPayloadReader

/** The MPEG-TS demuxer state the section readers fill: a payload reader per PID, program maps still to read. */
class TsDemuxer {
    @JvmField val payloadReaders = SparseArray<TsPayloadReader>()
    @JvmField var remainingPmts: Int = 0
}
