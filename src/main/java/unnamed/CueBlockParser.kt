package unnamed

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.text.webvtt.WebvttCueInfo
import androidx.media3.extractor.text.webvtt.WebvttCueParser
import androidx.media3.extractor.text.webvtt.WebvttParserUtil
import java.nio.charset.StandardCharsets
import java.util.regex.Matcher

/** Reads one WebVTT cue block after its timing line. */
object CueBlockParser {
    @JvmField
    val HEADER_PATTERN = WebvttCueParser.CUE_HEADER_PATTERN

    /**
     * The cue's text is every line up to the next blank one, shown as plain text; the cue settings
     * (group 3) and the styles are not applied. Null when a timestamp doesn't parse.
     */
    @JvmStatic
    fun parseCue(id: String?, header: Matcher, reader: ParsableByteArray, styles: List<CueStyle>): WebvttCueInfo? {
        val startUs: Long
        val endUs: Long
        try {
            startUs = WebvttParserUtil.parseTimestampUs(header.group(1)!!)
            endUs = WebvttParserUtil.parseTimestampUs(header.group(2)!!)
        } catch (e: NumberFormatException) {
            return null
        }
        val text = StringBuilder()
        var line = reader.readLine(StandardCharsets.UTF_8)
        while (!line.isNullOrEmpty()) {
            if (text.isNotEmpty()) text.append('\n')
            text.append(line.trim())
            line = reader.readLine(StandardCharsets.UTF_8)
        }
        return WebvttCueInfo(WebvttCueParser.newCueForText(text), startUs, endUs)
    }
}
