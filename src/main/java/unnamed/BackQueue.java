package unnamed;

import androidx.compose.ui.Modifier;

/** The empty modifier the selection bar starts from. */
public final class BackQueue {
    private BackQueue() {}

    public static final Modifier EMPTY = Modifier.Companion;
}
