/*
 * Reads WebVTT cue settings into a CueStyleBuilder and reduces cue text to plain characters.
 * Settings are tokens split on spaces or tabs, each in name:value form.
 */
package unnamed

import android.text.Layout
import androidx.media3.common.text.Cue

/** WebVTT cue settings and cue text. */
object CueParser {
    fun parseSettings(settings: String, builder: CueStyleBuilder) {
        for (token in settings.split(' ', '\t')) {
            val colon = token.indexOf(':')
            // No colon (-1) or an empty name (0) skips the token.
            if (colon <= 0) continue
            val value = token.substring(colon + 1)
            try {
                // Unknown setting names match no branch and are ignored.
                when (token.substring(0, colon)) {
                    "line" -> {
                        // Anything after a comma is ignored.
                        val v = value.substringBefore(',')
                        if (v.endsWith("%")) {
                            // line:25% gives 0.25 as a fraction; line:-1 gives -1.0 as a line
                            // number.
                            builder.line = v.dropLast(1).toFloat() / 100f
                            builder.lineType = Cue.LINE_TYPE_FRACTION
                        } else {
                            builder.line = v.toInt().toFloat()
                            builder.lineType = Cue.LINE_TYPE_NUMBER
                        }
                    }
                    "position" -> builder.position = value.substringBefore(',').removeSuffix("%").toFloat() / 100f
                    "size" -> builder.size = value.removeSuffix("%").toFloat() / 100f
                    "align" -> builder.align = when (value) {
                        "start", "left" -> Layout.Alignment.ALIGN_NORMAL
                        "end", "right" -> Layout.Alignment.ALIGN_OPPOSITE
                        else -> Layout.Alignment.ALIGN_CENTER
                    }
                }
            } catch (e: NumberFormatException) {
                // A malformed setting is skipped; the others still apply.
            }
        }
    }

    /** The cue's text with its markup tags dropped and the character references decoded. */
    fun parseText(id: String?, styles: List<CssColor>, text: String): CharSequence {
        // Tags are removed first, then entities are decoded, with &amp; last, so "&amp;lt;" ends
        // as "&lt;" and not "<".
        return text.replace(Regex("<[^>]*>"), "")
            .replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&")
    }
}
