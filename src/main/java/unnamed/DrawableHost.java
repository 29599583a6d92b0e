/*
 * A Coil image target that also exposes a Drawable and its View.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface DrawableHost extends coil3.target.Target {
    Drawable getDrawable();

    View getView();
}
