/*
 * Span that sets both the underline and strike-through flags of the paint to the values fixed at
 * construction, whenever text under it is drawn.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * CharacterStyle implementation that toggles underline and strikethrough.
 */
public final class TextDecorationStyle extends CharacterStyle {

    public final boolean underline;
    public final boolean strikeThrough;

    public TextDecorationStyle(boolean underline, boolean strikeThrough) {
        this.underline = underline;
        this.strikeThrough = strikeThrough;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // A false value actively clears each flag rather than leaving it as it was.
        textPaint.setUnderlineText(this.underline);
        textPaint.setStrikeThruText(this.strikeThrough);
    }
}
