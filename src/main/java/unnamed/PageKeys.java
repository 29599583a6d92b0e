package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyKey;
import kotlin.Unit;

/** The Unit-valued semantics mark ValueMapper kind 23 sets on a page item. */
public final class PageKeys {
    public static final SemanticsPropertyKey<Unit> REFRESH = new SemanticsPropertyKey<>("refresh", (parent, child) -> parent == null ? child : parent);

    private PageKeys() {
    }
}
