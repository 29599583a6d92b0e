package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ErrorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function0;

/** Icons of the selection bar's download actions. */
public final class EffectHost {
    private EffectHost() {}

    public static android.graphics.Bitmap androidBitmapOf(androidx.compose.ui.graphics.ImageBitmap bitmap) {
        return androidx.compose.ui.graphics.AndroidImageBitmap_androidKt.asAndroidBitmap(bitmap);
    }

    public static ImageVector downloadIcon() {
        return LibraryIcons.downloadIcon();
    }

    public static ImageVector deleteIcon() {
        return LibraryIcons.deleteIcon();
    }

    public static ImageVector errorIcon() {
        return ErrorKt.getError(Icons.Filled.INSTANCE);
    }

    public static void textButton(Function0 onClick, Modifier modifier, boolean enabled, Object shape, Object colors,
            Object elevation, Object content, Composer composer, int changed, int defaults) {
        Buttons.textButton(onClick, modifier, enabled, shape, colors, elevation, content, composer, changed, defaults);
    }
}
