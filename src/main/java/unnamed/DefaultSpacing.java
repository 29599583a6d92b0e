package unnamed;

import androidx.compose.ui.Modifier;

/** The empty Modifier that the compiled screens start their modifier chains from. */
public final class DefaultSpacing {
    public static final Modifier EMPTY = Modifier.Companion;
    public static final Modifier instance = Modifier.Companion;
    public static final Modifier defaultSpacing = Modifier.Companion;
    public static final Modifier modifier = Modifier.Companion;
    public static final Modifier b = Modifier.Companion;

    private DefaultSpacing() {
    }
}
