/*
 * Mutable holder pairing a label and boxed index with a rectangle.
 */
package unnamed;

import android.graphics.RectF;

public final class BoundsHolder {
   public String label;
   public RectF bounds;
   public Integer index;
}
