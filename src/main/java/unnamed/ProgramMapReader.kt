package unnamed

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.ts.SectionPayloadReader
import androidx.media3.extractor.ts.TsPayloadReader

/**
 * Reads the program map section of one PID. The app plays no MPEG-TS streams, so no elementary
 * stream readers are set up: a read map only counts down the maps the demuxer still waits for.
 */
class ProgramMapReader(private val demuxer: TsDemuxer, private val pid: Int) : SectionPayloadReader {
    override fun init(aligner: TimestampAdjuster, output: ExtractorOutput, idSource: TsPayloadReader.TrackIdGenerator) {
    }

    override fun consume(data: ParsableByteArray) {
        // Table id 2 is a program map section; anything else is ignored.
        if (data.readUnsignedByte() != 2) return
        demuxer.remainingPmts--
        demuxer.payloadReaders.remove(pid)
    }
}
