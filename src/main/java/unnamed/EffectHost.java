package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/** Icons of the selection bar's download actions. */
public final class EffectHost {
    private EffectHost() {}

    public static ImageVector downloadIcon() {
        return LibraryIcons.downloadIcon();
    }

    public static ImageVector deleteIcon() {
        return LibraryIcons.deleteIcon();
    }
}
