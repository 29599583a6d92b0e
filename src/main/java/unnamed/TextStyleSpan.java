/*
 * Span that either shifts the text baseline by a fraction of the font ascent (id 0) or adds to the
 * horizontal skew (any other id). It does the same in measuring and in drawing, so layout and
 * rendering match.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TextStyleSpan extends MetricAffectingSpan {
  public final byte id;
  public final float value;

  public TextStyleSpan(float f, byte b) {
    this.id = b;
    this.value = f;
  }

  @Override
  public final void updateMeasureState(TextPaint textPaint) {
    switch (id) {
      case 0:
        // Ascent is negative, so ascent -21 with value 0.5 gives ceil(-10.5) = -10, which is added
        // to any shift already set.
        textPaint.baselineShift += (int) ((float) Math.ceil((double) (textPaint.ascent() * this.value)));
        return;
      default:
        textPaint.setTextSkewX(textPaint.getTextSkewX() + this.value);
        return;
    }
  }

  @Override
  public final void updateDrawState(TextPaint textPaint) {
    switch (id) {
      case 0:
        textPaint.baselineShift += (int) ((float) Math.ceil((double) (textPaint.ascent() * this.value)));
        return;
      default:
        textPaint.setTextSkewX(textPaint.getTextSkewX() + this.value);
        return;
    }
  }
}
