package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** Compose UI node's companion, checked before a node is started. */
public final class BuildContext {
    private BuildContext() {}

    public static final ComposeUiNode.Companion Companion = ComposeUiNode.Companion;
}
