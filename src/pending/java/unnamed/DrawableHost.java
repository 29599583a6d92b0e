package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Gives access to the host's drawable and its view.
 */
public interface DrawableHost extends HostBase {
    Drawable getDrawable();

    View getView();
}
