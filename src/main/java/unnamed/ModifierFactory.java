package unnamed;

import androidx.compose.ui.Modifier;

/** The empty Modifier under the names the compiled screens read it by. */
public final class ModifierFactory {
    public static final Modifier DEFAULT = Modifier.Companion;
    public static final Modifier INSTANCE = Modifier.Companion;
    public static final Modifier empty = Modifier.Companion;

    private ModifierFactory() {
    }
}
