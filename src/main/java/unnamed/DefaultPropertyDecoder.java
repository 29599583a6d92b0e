/*
 * Forwards a Text call to TextRenderer.render with every argument unchanged, including the
 * composer and its changed and defaults bit masks.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

/** Material3 Text under the name the selection bar calls it by. */
public final class DefaultPropertyDecoder {
    /**
     * With this private constructor the class cannot be instantiated; its only member is the
     * static method.
     */
    private DefaultPropertyDecoder() {
    }

    public static void text(String text, Modifier modifier, long color, long fontSize, long letterSpacing, Object textDecoration,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyle style, Composer composer,
            int changed, int changed1, int defaults) {
        TextRenderer.render(text, modifier, color, fontSize, letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines,
                minLines, style, composer, changed, changed1, defaults);
    }
}
