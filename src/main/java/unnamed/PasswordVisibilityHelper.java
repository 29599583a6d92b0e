/*
 * Toggles password masking on a TextView by keeping two things in step: its transformation method
 * and its input filters. When enabled, the transformation is wrapped in a
 * PasswordToggleTransformation and the helper's own mask filter is appended. When disabled, the
 * wrapper is unwrapped to its original and every PasswordMaskFilter is removed.
 * setTransformationEnabled stores the flag first, because both update methods read it.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class PasswordVisibilityHelper extends BaseTextView {

    public final TextView textView;

    /**
     * Starts true, so masking is on until it is disabled.
     */
    public boolean transformEnabled;

    public final PasswordMaskFilter maskFilter;

    public PasswordVisibilityHelper(TextView textView) {
        this.textView = textView;
        this.transformEnabled = true;
        this.maskFilter = new PasswordMaskFilter(textView);
    }

    @Override
    public final void updateTransformation(boolean enabled) {
        // Only reapplies the transformation, and only when the argument is true; filters are left
        // as they are.
        if (enabled) {
            TextView view = this.textView;
            view.setTransformationMethod(this.wrapTransformationMethod(view.getTransformationMethod()));
        }
    }

    @Override
    public final void setTransformationEnabled(boolean enabled) {
        this.transformEnabled = enabled;
        TextView view = this.textView;
        view.setTransformationMethod(this.wrapTransformationMethod(view.getTransformationMethod()));
        view.setFilters(this.applyFilters(view.getFilters()));
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod method) {
        // An existing toggle wrapper or a PasswordTransformationMethod is returned as is, so
        // repeated calls never stack wrappers.
        if (this.transformEnabled) {
            if (method instanceof PasswordToggleTransformation) {
                return method;
            } else {
                return method instanceof PasswordTransformationMethod ? method : new PasswordToggleTransformation(method);
            }
        } else {
            // Disabling unwraps only the toggle wrapper; any other method, including a
            // PasswordTransformationMethod, is returned unchanged.
            return method instanceof PasswordToggleTransformation ? ((PasswordToggleTransformation)method).original : method;
        }
    }

    @Override
    public final InputFilter[] applyFilters(InputFilter[] filters) {
        // Disabling removes every PasswordMaskFilter, not only this helper's own. For example, [A,
        // M, B] with M a mask filter records index 1 and returns [A, B].
        if (!this.transformEnabled) {
            SparseArray maskPositions = new SparseArray(1);

            for(int index = 0; index < filters.length; ++index) {
                InputFilter filter = filters[index];
                if (filter instanceof PasswordMaskFilter) {
                    maskPositions.put(index, filter);
                }
            }

            // With no mask filter present, the original array is returned without copying.
            if (maskPositions.size() == 0) {
                return filters;
            } else {
                int length = filters.length;
                InputFilter[] remaining = new InputFilter[filters.length - maskPositions.size()];
                int target = 0;

                for(int index = 0; index < length; ++index) {
                    if (maskPositions.indexOfKey(index) < 0) {
                        remaining[target] = filters[index];
                        ++target;
                    }
                }

                return remaining;
            }
        } else {
            int length = filters.length;

            // The presence check compares identity with this helper's filter, so another
            // PasswordMaskFilter instance does not count.
            for(int index = 0; index < length; ++index) {
                if (filters[index] == this.maskFilter) {
                    return filters;
                }
            }

            // A new array is built with the mask filter last: [A] becomes [A, maskFilter].
            InputFilter[] extended = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, extended, 0, length);
            extended[length] = this.maskFilter;
            return extended;
        }
    }

    @Override
    public final boolean isTransformationEnabled() {
        return this.transformEnabled;
    }
}
