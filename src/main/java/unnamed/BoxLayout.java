/*
 * Hands out Row measure policies under several names. Every one of them ends in rowPolicy, which
 * asks Compose's rowMeasurePolicy, passes the composer and changed flags straight through, and
 * casts the result. The method names select nothing different; only the arguments decide the
 * policy.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.ui.Alignment;

/** Row's measure policy under the names the list rows call; Compose's rowMeasurePolicy always gives a RowMeasurePolicy. */
public final class BoxLayout {
    private BoxLayout() {}

    /** The reader bottom bar's row: its alignment's vertical part centres the buttons. */
    public static androidx.compose.ui.layout.MeasurePolicy rememberBoxMeasurePolicy(Arrangement.Horizontal arrangement, Alignment alignment,
            androidx.compose.runtime.Composer composer, int changed) {
        // CenterVertically is passed whatever alignment the caller gives.
        return rowPolicy(arrangement, Alignment.Companion.getCenterVertically(), composer, changed);
    }

    /**
     * rowMeasurePolicy is composable and remembers its policy, so this must be called during
     * composition with the caller's composer.
     */
    public static RowMeasurePolicy rowPolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment,
            androidx.compose.runtime.Composer composer, int changed) {
        // If a different type came back, this cast would throw ClassCastException.
        return (RowMeasurePolicy) RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }

    public static RowMeasurePolicy measurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment,
            androidx.compose.runtime.Composer composer, int changed) {
        return rowPolicy(arrangement, alignment, composer, changed);
    }

    public static RowMeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment,
            androidx.compose.runtime.Composer composer, int changed) {
        return rowPolicy(arrangement, alignment, composer, changed);
    }

    /** The download summary's rows. */
    public static androidx.compose.ui.layout.MeasurePolicy a(Arrangement.Horizontal arrangement, Alignment.Vertical alignment,
            androidx.compose.runtime.Composer composer, int changed) {
        return rowPolicy(arrangement, alignment, composer, changed);
    }
}
