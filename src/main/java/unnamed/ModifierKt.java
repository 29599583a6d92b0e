package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.FolderOpenKt;
import androidx.compose.material.icons.outlined.BookmarksKt;
import androidx.compose.ui.graphics.vector.ImageVector;

/** Icons of the import and shelf screens. */
public final class ModifierKt {
    private ModifierKt() {}

    public static ImageVector fileIcon() {
        return FolderOpenKt.getFolderOpen(Icons.Outlined.INSTANCE);
    }

    public static ImageVector shelfIcon() {
        return BookmarksKt.getBookmarks(Icons.Outlined.INSTANCE);
    }
}
