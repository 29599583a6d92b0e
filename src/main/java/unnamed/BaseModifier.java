package unnamed;

import androidx.compose.ui.Modifier;

/** The empty modifier chain the compiled screens start from: Compose's Modifier companion. */
public final class BaseModifier {
    public static final Modifier EMPTY = Modifier.Companion;
    public static final Modifier INSTANCE = Modifier.Companion;
    public static final Modifier instance = Modifier.Companion;

    private BaseModifier() {
    }
}
