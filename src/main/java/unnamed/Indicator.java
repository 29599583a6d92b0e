package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Two drawables faded together on a view. */
public class Indicator {
    public Drawable first;
    public Drawable second;
    public View view;
}
