/*
 * Collects a cue's text, bitmap, line, position, size and alignment in mutable fields and builds a
 * Media3 Cue from them.
 */
package unnamed

import android.graphics.Bitmap
import androidx.media3.common.text.Cue

class CueBuilder {
    var text: CharSequence? = null
    var bitmap: Bitmap? = null
    var line = Cue.DIMEN_UNSET
    var lineType = Cue.TYPE_UNSET
    var position = Cue.DIMEN_UNSET
    var size = Cue.DIMEN_UNSET
    var textAlignment: android.text.Layout.Alignment? = null

    fun build(): Cue {
        val b = Cue.Builder().setTextAlignment(textAlignment).setPosition(position).setSize(size)
        // The line is set, together with its type, only when one was given, so an unset line keeps
        // Cue.Builder's default.
        if (line != Cue.DIMEN_UNSET) b.setLine(line, lineType)
        if (text != null) b.setText(text!!)
        if (bitmap != null) b.setBitmap(bitmap!!)
        return b.build()
    }
}
