package unnamed;

import androidx.compose.ui.Modifier;

/** The dialog rows' weighted child: weight 1, filled. */
public final class ActionDialogScope {
    private ActionDialogScope() {}

    public static Modifier weightModifier() {
        return LayoutWeight.weight(1.0F, true);
    }

    public static Modifier weight() {
        return weightModifier();
    }
}
