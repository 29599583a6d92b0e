package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

/**
 * A text view's emoji helper; this base leaves the view's transformation and filters as they are.
 */
public class BaseTextView {
    /** The lock a snapshot map's record and its modification count are read and written under. */
    public static final Object syncLock = new Object();

    /** What a snapshot map's key, entry and value views answer to an add. */
    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    /** The new-releases icon (the empty Releases card's). */
    public static androidx.compose.ui.graphics.vector.ImageVector newReleasesIcon() {
        return androidx.compose.material.icons.outlined.NewReleasesKt.getNewReleases(androidx.compose.material.icons.Icons.Outlined.INSTANCE);
    }

    public void updateTransformation(boolean enabled) {
    }

    public void setTransformationEnabled(boolean enabled) {
    }

    public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
        return method;
    }

    public InputFilter[] applyFilters(InputFilter[] filters) {
        return filters;
    }

    public boolean isTransformationEnabled() {
        return false;
    }
}
