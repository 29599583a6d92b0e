package unnamed;

public final class sv1 {
    private sv1() {
    }

    /** The refresh icon. */
    public static androidx.compose.ui.graphics.vector.ImageVector R() {
        return androidx.compose.material.icons.filled.RefreshKt.getRefresh(androidx.compose.material.icons.Icons.Filled.INSTANCE);
    }

    /** The phone icon ("On this device"). */
    public static androidx.compose.ui.graphics.vector.ImageVector Q() {
        return androidx.compose.material.icons.outlined.PhoneAndroidKt.getPhoneAndroid(androidx.compose.material.icons.Icons.Outlined.INSTANCE);
    }

    /** Argument check. */
    public static void n(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
