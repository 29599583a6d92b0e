package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

/** Material3's Icon under the name the compiled app components call it by. */
public final class j82 {
    private j82() {
    }

    public static void a(ImageVector icon, String contentDescription, Modifier modifier, long tint,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        ActionButton.Icon(icon, contentDescription, modifier, tint, composer, changed, defaults);
    }
}
