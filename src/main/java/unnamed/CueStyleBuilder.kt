package unnamed

import android.text.Layout
import androidx.media3.common.text.Cue

/** WebVTT cue settings (line, position, size, align) read before the cue is built. */
class CueStyleBuilder {
    var text: CharSequence? = null
    var line = Cue.DIMEN_UNSET
    var lineType = Cue.TYPE_UNSET
    var position = Cue.DIMEN_UNSET
    var size = 1.0f
    var align: Layout.Alignment? = Layout.Alignment.ALIGN_CENTER

    fun toCueBuilder(): CueBuilder = CueBuilder().also {
        it.text = text
        it.line = line
        it.lineType = lineType
        it.position = position
        it.size = size
        it.textAlignment = align
    }
}
