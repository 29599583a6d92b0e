package unnamed;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;

/** The layout node factory the search screens check before they start a node. */
public final class UiNodeFactory {
    private UiNodeFactory() {}

    public static final Function0 instance = ComposeUiNode.Companion.getConstructor();
}
