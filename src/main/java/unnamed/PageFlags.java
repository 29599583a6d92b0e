package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyKey;
import kotlin.Unit;

/** The two Unit-valued semantics marks DispatchFunction kinds 26 and 24 set on a page item. */
public final class PageFlags {
    public static final SemanticsPropertyKey<Unit> horizontal = new SemanticsPropertyKey<>("horizontal", (parent, child) -> parent == null ? child : parent);
    public static final SemanticsPropertyKey<Unit> vertical = new SemanticsPropertyKey<>("vertical", (parent, child) -> parent == null ? child : parent);

    private PageFlags() {
    }
}
