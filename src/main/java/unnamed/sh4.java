package unnamed;

import androidx.compose.ui.Modifier;

/** Row scope: a() a child that takes the remaining width (weight 1, filled). */
public final class sh4 {
    private sh4() {}

    public static Modifier a() {
        return LayoutWeight.weight(1.0F, true);
    }
}
