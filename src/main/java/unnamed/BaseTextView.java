package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

/**
 * A text view's emoji helper; this base leaves the view's transformation and filters as they are.
 */
public class BaseTextView {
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
