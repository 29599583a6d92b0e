package unnamed;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.Modifier;

/** A row or column child's weight: foundation's own weight element (internal to Kotlin callers, so reached from here). */
public final class LayoutWeight {
    private LayoutWeight() {}

    public static Modifier weight(float weight, boolean fill) {
        return new LayoutWeightElement(weight, fill);
    }
}
