package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** Compose's layout-node factory (ComposeUiNode.Companion) as the compiled layouts touch it. */
public final class UiNodeSpec {
    public static final ComposeUiNode.Companion companion = ComposeUiNode.Companion;

    private UiNodeSpec() {}
}
