package unnamed;

import androidx.compose.ui.unit.ConstraintsKt;

/** Compose's Constraints in the packed form the compiled layout code reads. */
public final class ConstraintsPacker {
    private ConstraintsPacker() {}

    public static long pack(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        return ConstraintsKt.Constraints(minWidth, maxWidth, minHeight, maxHeight);
    }
}
