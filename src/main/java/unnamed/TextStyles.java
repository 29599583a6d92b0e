package unnamed;

import androidx.compose.ui.Alignment;

/** The centring alignments of the shelf screens' columns and rows. */
public final class TextStyles {
    private TextStyles() {}

    public static final Alignment.Horizontal columnCenter = Alignment.Companion.getCenterHorizontally();
    public static final Alignment.Vertical rowCenter = Alignment.Companion.getCenterVertically();
    public static final Alignment.Vertical alignTop = Alignment.Companion.getTop();
    public static final Alignment.Vertical alignCenterVertically = Alignment.Companion.getCenterVertically();
    public static final Alignment alignTopStart = Alignment.Companion.getTopStart();
    public static final androidx.compose.ui.text.TextStyle captionEmphasis = StringResources.captionEmphasis;

    /** The mark of an ordered set's first and last element (the runtime's EndOfChain). */
    public static final Object CHAIN_END = androidx.compose.runtime.external.kotlinx.collections.immutable.internal.EndOfChain.INSTANCE;
}
