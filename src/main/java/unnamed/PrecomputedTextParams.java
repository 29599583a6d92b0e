/*
 * Value object for the text paint, text direction, break strategy and hyphenation frequency used
 * to precompute text. It can be built from these parts or copied from a platform
 * PrecomputedText.Params. equals compares the paint field by field instead of by identity.
 * hashCode hashes a subset of those fields, and toString lists them in a fixed order.
 */
package unnamed;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class PrecomputedTextParams {
    /**
     * Together with hyphenationFrequency, holds the layout options the platform's text builders
     * take as ints.
     */
    public final int breakStrategy;
    public final int hyphenationFrequency;
    /**
     * Compared by identity in equals.
     */
    public final TextDirectionHeuristic textDirection;
    public final TextPaint textPaint;

    public PrecomputedTextParams(TextPaint textPaint, TextDirectionHeuristic textDir, int breakStrategy, int hyphenationFrequency) {
        if(Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDir).build();
        }

        // Stores the given objects as they are; later changes to textPaint show up in equals,
        // hashCode and toString.
        this.textPaint = textPaint;
        this.textDirection = textDir;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    public PrecomputedTextParams(PrecomputedText.Params params) {
        // Reads all four values from the platform Params, so an instance built this way compares
        // equal to one built from the same parts.
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override
    public boolean equals(Object object) {
        // Identity shortcut before the field-by-field comparison.
        if(object == this) {
            return true;
        }

        // instanceof is false for null, so a null argument returns false.
        if(!(object instanceof PrecomputedTextParams)) {
            return false;
        }

        PrecomputedTextParams other = (PrecomputedTextParams) object;
        // Text size, scale, skew and letter spacing are compared with exact float ==, and font
        // feature strings with TextUtils.equals, which treats two nulls as equal.
        TextPaint otherPaint = other.textPaint;
        // Compares paint attributes field by field; the comparison includes elegant text height,
        // as hashCode does, and ignores variation settings.
        if(this.breakStrategy == other.breakStrategy && this.hyphenationFrequency == other.hyphenationFrequency && this.textPaint.getTextSize() == otherPaint.getTextSize() && this.textPaint.getTextScaleX() == otherPaint.getTextScaleX() && this.textPaint.getTextSkewX() == otherPaint.getTextSkewX() && this.textPaint.getLetterSpacing() == otherPaint.getLetterSpacing() && TextUtils.equals(this.textPaint.getFontFeatureSettings(), otherPaint.getFontFeatureSettings()) && this.textPaint.getFlags() == otherPaint.getFlags() && this.textPaint.getTextLocales().equals(otherPaint.getTextLocales()) && this.textPaint.isElegantTextHeight() == otherPaint.isElegantTextHeight()) {
            // Two null typefaces count as equal; null against non-null is unequal; otherwise
            // Typeface.equals decides.
            if(this.textPaint.getTypeface() == null) {
                if(otherPaint.getTypeface() != null) {
                    return false;
                }
            }
            else if(!this.textPaint.getTypeface().equals(otherPaint.getTypeface())) {
                return false;
            }

            // The direction heuristic must be the same object, so two distinct heuristic instances
            // that behave alike are unequal.
            return this.textDirection == other.textDirection;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Font feature settings are left out of the hash, so objects that differ only in them
        // collide but still compare unequal.
        TextPaint paint = this.textPaint;
        // Includes isElegantTextHeight, which equals also compares.
        return Objects.hash(new Object[]{Float.valueOf(paint.getTextSize()), Float.valueOf(paint.getTextScaleX()), Float.valueOf(paint.getTextSkewX()), Float.valueOf(paint.getLetterSpacing()), Integer.valueOf(paint.getFlags()), paint.getTextLocales(), paint.getTypeface(), Boolean.valueOf(paint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency)});
    }

    @Override
    public String toString() {
        // Output looks like "{textSize=14.0, textScaleX=1.0, ...}". Each part is built in its own
        // StringBuilder and then appended, in the same order as the fields listed.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        StringBuilder part = new StringBuilder();
        part.append("textSize=");
        part.append(this.textPaint.getTextSize());
        builder.append(part.toString());
        part = new StringBuilder();
        part.append(", textScaleX=");
        part.append(this.textPaint.getTextScaleX());
        builder.append(part.toString());
        part = new StringBuilder();
        part.append(", textSkewX=");
        part.append(this.textPaint.getTextSkewX());
        builder.append(part.toString());
        part = new StringBuilder();
        part.append(", letterSpacing=");
        part.append(this.textPaint.getLetterSpacing());
        builder.append(part.toString());
        part = new StringBuilder();
        part.append(", elegantTextHeight=");
        part.append(this.textPaint.isElegantTextHeight());
        builder.append(part.toString());
        part = new StringBuilder();
        part.append(", textLocale=");
        part.append(this.textPaint.getTextLocales());
        builder.append(part.toString());
        part = new StringBuilder();
        part.append(", typeface=");
        part.append(this.textPaint.getTypeface());
        builder.append(part.toString());
        part = new StringBuilder();
        // Variation settings appear here even though equals and hashCode do not use them.
        part.append(", variationSettings=");
        part.append(this.textPaint.getFontVariationSettings());
        builder.append(part.toString());
        part = new StringBuilder();
        part.append(", textDir=");
        part.append(this.textDirection);
        builder.append(part.toString());
        part = new StringBuilder();
        part.append(", breakStrategy=");
        part.append(this.breakStrategy);
        builder.append(part.toString());
        part = new StringBuilder();
        part.append(", hyphenationFrequency=");
        part.append(this.hyphenationFrequency);
        builder.append(part.toString());
        builder.append("}");
        return builder.toString();
    }
}
