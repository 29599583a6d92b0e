/*
 * Ripple drawable whose isProjected() reports true only while super.getDirtyBounds() runs on an
 * unbounded instance. A bounded instance is given a mask layer instead.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;

public final class ProjectedRippleDrawable extends RippleDrawable {
   public final boolean bounded;
   public RippleColorValue delegate;
   public boolean projected;

   public ProjectedRippleDrawable(boolean bounded) {
      super(ColorStateList.valueOf(-16777216), null, bounded ? new ColorDrawable(-1) : null);
      this.bounded = bounded;
   }

   public final Rect getDirtyBounds() {
      if (!this.bounded) {
         this.projected = true;
      }

      Rect result = super.getDirtyBounds();
      // Cleared after the call, so later isProjected() queries on an unbounded ripple see false.
      this.projected = false;
      return result;
   }

   public final boolean isProjected() {
      return this.projected;
   }
}
