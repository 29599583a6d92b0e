package unnamed;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;

/** The layout node factory of Compose's UI nodes. */
public final class LayoutNodeFactory {
    private LayoutNodeFactory() {}

    public static final Function0 CONSTRUCTOR = ComposeUiNode.Companion.getConstructor();
}
