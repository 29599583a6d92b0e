package unnamed;

import androidx.compose.ui.graphics.drawscope.DrawStyle;

/** The default draw style, a plain fill (FillStyle holds it). */
public final class NoDrawStyle {
    public static final DrawStyle INSTANCE = FillStyle.instance;

    private NoDrawStyle() {
    }
}
