/*
 * Static helpers that compiled Compose callers reach by one name. The icon getters return Material
 * or library vectors, and the button, aspect-ratio and bitmap calls pass straight through to their
 * targets. The account menu's item lambdas are held as constants. Nothing here keeps state, and
 * each method returns or forwards at once.
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ErrorKt;
import androidx.compose.material.icons.outlined.ScheduleKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Icons of the selection bar's download actions. */
public final class EffectHost {
    /**
     * Private, so this holder of static members is never instantiated.
     */
    private EffectHost() {}

    // The account menu's leading icons and settings label; its sign-out item has no icon anywhere in the app.
    public static final Function2 primaryItemIcon = AccountMenuItemsH1.accountIcon;
    public static final Function2 secondaryItemText = AccountMenuItemsH1.settingsText;
    public static final Function2 secondaryItemIcon = AccountMenuItemsH1.settingsIcon;
    public static final Function2 accountItemIcon = null;

    public static android.graphics.Bitmap androidBitmapOf(androidx.compose.ui.graphics.ImageBitmap bitmap) {
        return androidx.compose.ui.graphics.AndroidImageBitmap_androidKt.asAndroidBitmap(bitmap);
    }

    public static ImageVector downloadIcon() {
        return LibraryIcons.downloadIcon();
    }

    public static ImageVector deleteIcon() {
        return LibraryIcons.deleteIcon();
    }

    /** A queued or waiting download. */
    public static ImageVector pendingIcon() {
        // Comes from the outlined icon set, unlike the filled error icon below.
        return ScheduleKt.getSchedule(Icons.Outlined.INSTANCE);
    }

    public static ImageVector errorIcon() {
        return ErrorKt.getError(Icons.Filled.INSTANCE);
    }

    public static void textButton(Function0 onClick, Modifier modifier, boolean enabled, Object shape, Object colors,
            Object elevation, Object content, Composer composer, int changed, int defaults) {
        // The composer and the changed and defaults masks pass through unchanged, so the argument
        // order must match the target's exactly.
        Buttons.textButton(onClick, modifier, enabled, shape, colors, elevation, content, composer, changed, defaults);
    }

    public static Modifier aspectRatio(Modifier modifier, float ratio, boolean matchHeightFirst) {
        // With matchHeightFirst true, the height constraints are tried before the width ones when
        // sizing to the ratio.
        return androidx.compose.foundation.layout.AspectRatioKt.aspectRatio(modifier, ratio, matchHeightFirst);
    }

    /** The download summary's storage icon. */
    public static ImageVector w() {
        return androidx.compose.material.icons.outlined.SdStorageKt.getSdStorage(Icons.Outlined.INSTANCE);
    }
}
