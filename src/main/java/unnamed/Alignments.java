package unnamed;

import androidx.compose.ui.Alignment;

/** The alignments the list rows and covers name. */
public final class Alignments {
    private Alignments() {}

    public static final Alignment coverAlignment = Alignment.Companion.getCenter();
    public static final Alignment buttonAlignment = Alignment.Companion.getCenter();
    public static final Alignment.Vertical headerRowAlignment = Alignment.Companion.getCenterVertically();
}
