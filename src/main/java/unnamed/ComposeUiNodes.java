package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** Compose's ComposeUiNode companion, as the compiled layouts touch it before emitting a node. */
public final class ComposeUiNodes {
    public static final ComposeUiNode.Companion companion = ComposeUiNode.Companion;

    private ComposeUiNodes() {
    }
}
