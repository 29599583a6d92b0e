/*
 * Static helpers that install and invoke window-insets listeners on a View through view tags.
 * setWindowInsetsListener wraps a listener and installs it. dispatchApplyWindowInsets calls the
 * listener stored under the animation-callback tag. computeInsetsFromView splits insets using the
 * platform View method.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;

import top.almedor.plothaven.R;

public abstract class WindowInsetsHelper {
    public static void setWindowInsetsListener(View view, WindowInsetsListener windowInsetsListener) {
        final InsetsListenerWrapper insetsAdapter =
                windowInsetsListener != null ? new InsetsListenerWrapper(view, windowInsetsListener) : null;

        // Below API 30 the wrapper is also kept in a tag; passing null clears that tag.
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(R.id.tag_on_apply_window_listener, insetsAdapter);
        }

        // When the compat-dispatch tag is present, only the tag is updated and the view's own
        // listener is left as it was.
        if (view.getTag(R.id.tag_compat_insets_dispatch) != null) return;

        if (insetsAdapter != null) {
            view.setOnApplyWindowInsetsListener(insetsAdapter);
        } else {
            // Passing null restores the listener kept under the animation-callback tag, which may
            // itself be null.
            view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback));
        }
    }

    public static void dispatchApplyWindowInsets(WindowInsets windowInsets, View view) {
        final View.OnApplyWindowInsetsListener onApplyWindowInsetsListener =
                (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);

        if (onApplyWindowInsetsListener != null) {
            onApplyWindowInsetsListener.onApplyWindowInsets(view, windowInsets);
        }
    }

    public static WindowInsetsCompat computeInsetsFromView(View view, WindowInsetsCompat windowInsetsCompat, Rect rect) {
        final WindowInsets windowInsets = windowInsetsCompat.toWindowInsets();
        if (windowInsets != null) {
            return WindowInsetsCompat.toWindowInsetsCompat(view.computeSystemWindowInsets(windowInsets, rect), view);
        } else {
            // Without platform insets nothing is computed: the rect is emptied and the input is
            // returned unchanged.
            rect.setEmpty();
            return windowInsetsCompat;
        }
    }
}
