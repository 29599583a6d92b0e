/*
 * InsetsImplBase subclass that adds only constructors: one takes platform WindowInsets, the other
 * takes another WindowInsetsImpl.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImpl extends InsetsImplBase {

    public WindowInsetsImpl(final WindowInsetsCompat windowInsetsCompat, final WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    public WindowInsetsImpl(final WindowInsetsCompat windowInsetsCompat, final WindowInsetsImpl windowInsetsImpl) {
        super(windowInsetsCompat, windowInsetsImpl);
    }
}
