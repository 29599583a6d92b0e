/*
 * Passes a document's WebVTT cues to LegacySubtitleUtil. It wraps them as a Subtitle whose event
 * times are all cue starts and ends in sorted order, and the util slices that timeline into
 * CuesWithTiming under the output options.
 */
package unnamed

import androidx.media3.common.C
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.Util
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.LegacySubtitleUtil
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.webvtt.WebvttCueInfo

/** Hands the cues of one parsed WebVTT document to the parser's output. */
object CueOutput {
    @JvmStatic
    fun emit(cueInfos: List<WebvttCueInfo>, options: SubtitleParser.OutputOptions, output: Consumer<CuesWithTiming>) {
        // The copy keeps later changes to the caller's list from reaching the subtitle.
        LegacySubtitleUtil.toCuesWithTiming(CueList(ArrayList(cueInfos)), options, output)
    }

    /** The cues as a subtitle: its event times are every cue's start and end, sorted. */
    private class CueList(private val cueInfos: List<WebvttCueInfo>) : Subtitle {
        /**
         * Duplicates stay: cues 0–2 and 2–4 (µs) give times [0, 2, 2, 4].
         */
        private val times = LongArray(cueInfos.size * 2).also { t ->
            cueInfos.forEachIndexed { i, cue ->
                t[2 * i] = cue.startTimeUs
                t[2 * i + 1] = cue.endTimeUs
            }
            t.sort()
        }

        override fun getNextEventTimeIndex(timeUs: Long): Int {
            // Non-inclusive and not kept in bounds, the search returns the first index with a time
            // greater than timeUs. For [0, 2, 2, 4] and timeUs 2 that is 3; past the end means no
            // later event.
            val index = Util.binarySearchCeil(times, timeUs, false, false)
            return if (index < times.size) index else C.INDEX_UNSET
        }

        override fun getEventTimeCount(): Int = times.size

        override fun getEventTime(index: Int): Long = times[index]

        /**
         * A cue is active from its start up to, but not including, its end, so at a shared
         * boundary only the starting cue shows.
         */
        override fun getCues(timeUs: Long): List<Cue> =
            cueInfos.filter { it.startTimeUs <= timeUs && timeUs < it.endTimeUs }.map { it.cue }
    }
}
