package unnamed;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;

/** The layout node factory the shelf screens check before they start a node. */
public final class ComposerTheme {
    private ComposerTheme() {}

    public static final Function0 instance = ComposeUiNode.Companion.getConstructor();
}
