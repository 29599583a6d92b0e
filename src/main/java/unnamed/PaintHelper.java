/*
 * Singleton helpers that move blend modes and colors between an android Paint and the app's own
 * encodings.
 */
package unnamed;

import android.graphics.Paint;

import kotlin.ULong;

public final class PaintHelper {
   public static final PaintHelper INSTANCE = new PaintHelper();

   public final void setBlendModeOf(Paint paint, int blendMode) {
      paint.setBlendMode(BlendModes.toBlendMode(blendMode));
   }

   public final long getColorValue(Paint paint) {
      int defaultSpace = ColorValue.defaultSpace;
      long colorLong = paint.getColorLong();
      // the low six bits hold the color space id
      long colorSpace = 0x3fL & colorLong;
      // Ids of 16 or more are shifted up by one, so id 16 becomes 17, while ids below 16 pass
      // through unchanged.
      return colorSpace >= 16L ? colorLong & ~0x3fL | colorSpace + 1L : colorLong;
   }

   public final void setPaintColor(Paint paint, long color) {
      paint.setColor(ModifierChain.toArgb(color));
   }
}
