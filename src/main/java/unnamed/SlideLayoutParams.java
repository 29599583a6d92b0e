/*
 * Child layout parameters with margins, created from a width and height.
 */
package unnamed;

import android.view.ViewGroup;

public class SlideLayoutParams extends ViewGroup.MarginLayoutParams {
    public SlideLayoutParams(int width, int height) {
        super(width, height);
    }
}
