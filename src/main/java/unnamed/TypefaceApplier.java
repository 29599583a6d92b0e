/*
 * Runnable that sets a typeface and style on a TextView while keeping the view's font variation
 * settings.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

public final class TypefaceApplier implements Runnable {
   public final TextView textView;
   public final Typeface typeface;
   public final int style;

   public TypefaceApplier(TextView textView, Typeface typeface, int style) {
      this.textView = textView;
      this.typeface = typeface;
      this.style = style;
   }

   public final void run() {
      TextView textView = this.textView;
      String variations = textView.getFontVariationSettings();

      // Non-empty settings are cleared before setTypeface and written back after it, so the old
      // value is on the view again. Empty or null settings are left untouched.
      if (!TextUtils.isEmpty(variations)) {
         textView.setFontVariationSettings(null);
      }

      textView.setTypeface(this.typeface, this.style);
      if (!TextUtils.isEmpty(variations)) {
         textView.setFontVariationSettings(variations);
      }
   }
}
