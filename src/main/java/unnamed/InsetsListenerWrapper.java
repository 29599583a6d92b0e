/*
 * Bridges the platform insets callback to a WindowInsetsListener. Each dispatch is wrapped as
 * WindowInsetsCompat and handed to the listener, and the listener's result is converted back to
 * platform insets and returned to the platform.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;

/** Platform insets listener that hands the insets to a WindowInsetsListener as WindowInsetsCompat. */
public final class InsetsListenerWrapper implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final WindowInsetsListener listener;

    public InsetsListenerWrapper(View view, WindowInsetsListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // Wraps using the view the platform passed in, not the stored view field.
        WindowInsetsCompat compat = WindowInsetsCompat.toWindowInsetsCompat(insets, v);
        // The listener must return a non-null result, since it is converted back here.
        return listener.onApplyWindowInsets(v, compat).toWindowInsets();
    }
}
