package unnamed;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;

/** The alignments the list rows and covers name. */
public final class Alignments {
    private Alignments() {}

    public static final Alignment coverAlignment = Alignment.Companion.getCenter();
    public static final androidx.compose.ui.graphics.Shape rectangleShape = androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape();
    public static final Alignment buttonAlignment = Alignment.Companion.getCenter();
    public static final Alignment.Vertical headerRowAlignment = Alignment.Companion.getCenterVertically();
    /** The mutation policy of a provided state that names none. */
    public static final SnapshotMutationPolicy<Object> defaultPolicy = SnapshotStateKt.structuralEqualityPolicy();
    /** The corner the settings preview's tag sits in. */
    public static final Alignment labelCorner = Alignment.Companion.getTopStart();
    /** The import sheet's tab content box: Box's default corner. */
    public static final Alignment contentAlignment = Alignment.Companion.getTopStart();
    /** The edit-details form: the column's children start-aligned, its rows centred vertically. */
    public static final Alignment.Horizontal horizontalAlignment = Alignment.Companion.getStart();
    // The book card's column: a compact card keeps to the start, a wide one is centred.
    public static final Alignment.Horizontal compactAlignment = Alignment.Companion.getStart();
    public static final Alignment.Horizontal wideAlignment = Alignment.Companion.getCenterHorizontally();
    public static final Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
    /** The download summary's alignments (Compose's order: s Top, t CenterVertically, v Start). */
    public static final Alignment.Vertical s = Alignment.Companion.getTop();
    public static final Alignment.Vertical t = Alignment.Companion.getCenterVertically();
    public static final Alignment.Horizontal v = Alignment.Companion.getStart();
    /** The stats' recent-session rows: text column and duration centred vertically. */
    public static final Alignment.Vertical itemRowAlignment = Alignment.Companion.getCenterVertically();
}
