/*
 * Lets Java call Compose's column measure policy; columnPolicy is an alias that forwards to
 * columnMeasurePolicy, which hands the arrangement, alignment, composer and change flags straight
 * to ColumnKt.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class ColumnPolicies {
    /**
     * Only static forwarding methods live here, so construction is blocked.
     */
    private ColumnPolicies() {}

    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }

    /**
     * Same result as columnMeasurePolicy, for callers that use this name.
     */
    public static MeasurePolicy columnPolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        return columnMeasurePolicy(arrangement, alignment, composer, changed);
    }
}
