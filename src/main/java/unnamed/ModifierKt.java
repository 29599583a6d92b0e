/*
 * Static entry points for Java callers: the Material icons these screens draw, a modifier resolver
 * and a pass-through to Compose1RowsKt's ActionRow.
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.FolderOpenKt;
import androidx.compose.material.icons.outlined.BookmarksKt;
import androidx.compose.material.icons.filled.CheckCircleKt;
import androidx.compose.ui.graphics.vector.ImageVector;

/** Icons of the import and shelf screens. */
public final class ModifierKt {
    private ModifierKt() {}

    /** The modifier a layout node gets (composed modifiers materialized). */
    public static androidx.compose.ui.Modifier viewportMargins(androidx.compose.runtime.Composer composer, androidx.compose.ui.Modifier modifier) {
        // Materializes composed modifiers in this composer's context through ModifierChain; the
        // method's name does not change what it returns.
        return ModifierChain.resolveModifier(composer, modifier);
    }

    public static ImageVector fileIcon() {
        // Read from the Icons.Outlined holder, so it has the outlined style.
        return FolderOpenKt.getFolderOpen(Icons.Outlined.INSTANCE);
    }

    /** A finished download. */
    public static ImageVector doneIcon() {
        return CheckCircleKt.getCheckCircle(Icons.Filled.INSTANCE);
    }

    public static ImageVector shelfIcon() {
        // Outlined bookmarks icon.
        return BookmarksKt.getBookmarks(Icons.Outlined.INSTANCE);
    }

    public static void ActionRow(androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function0<kotlin.Unit> onClick, boolean enabled, androidx.compose.runtime.Composer composer, int changed) {
        // Passes every argument on unchanged, including the composer and its changed bits.
        Compose1RowsKt.ActionRow(modifier, onClick, enabled, composer, changed);
    }
}
