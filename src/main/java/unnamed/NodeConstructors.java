package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;

/** The layout node factory compiled layouts hand to createNode: Compose's own constructor. */
public final class NodeConstructors {
    public static final Function0<ComposeUiNode> layoutNode = ComposeUiNode.Companion.getConstructor();

    private NodeConstructors() {
    }
}
