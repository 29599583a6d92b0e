/*
 * Three entry points into one Material3 Text call: draw and text forward every argument unchanged
 * to render, which forwards them to ActionButton.Text. The composer, the changed and changed1
 * flags and the default mask pass through as given, so the bits a caller sets in default still
 * decide which parameters take their defaults. Changing the parameter list means changing all
 * three methods and ActionButton.Text together, since each passes its arguments positionally in
 * the same order.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * Holds no state; each method only forwards, so callers may use whichever name they reach.
 */
object TextRenderer {
    /** Material3 Text with the compiled callers' arguments and default mask (see ActionButton.Text). */
    @JvmStatic
    fun render(text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, textDecoration: Any?, lineHeight: Long,
               overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int,
               changed1: Int, default: Int) =
        ActionButton.Text(text, modifier, color, fontSize, letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines,
            minLines, style, composer, changed, changed1, default)

    /** [render] under the name the sheets call. */
    @JvmStatic
    fun text(text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, textDecoration: Any?, lineHeight: Long,
             overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int,
             changed1: Int, default: Int) =
        render(text, modifier, color, fontSize, letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines, minLines, style,
            composer, changed, changed1, default)

    /** [render] under the name the sync panel calls. */
    @JvmStatic
    fun draw(text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, textDecoration: Any?, lineHeight: Long,
             overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int,
             changed1: Int, default: Int) =
        render(text, modifier, color, fontSize, letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines, minLines, style,
            composer, changed, changed1, default)
}
