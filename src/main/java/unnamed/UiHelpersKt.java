package unnamed;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class UiHelpersKt {
    private UiHelpersKt() {}

    /** The reader bottom bar's left chapter button icon. */
    public static androidx.compose.ui.graphics.vector.ImageVector getKeyboardDoubleArrowLeftIcon() {
        return androidx.compose.material.icons.filled.KeyboardDoubleArrowLeftKt.getKeyboardDoubleArrowLeft(androidx.compose.material.icons.Icons.Filled.INSTANCE);
    }

    /** The empty series list's icon. */
    public static androidx.compose.ui.graphics.vector.ImageVector getGridViewIcon() {
        return androidx.compose.material.icons.outlined.GridViewKt.getGridView(androidx.compose.material.icons.Icons.Outlined.INSTANCE);
    }

    /** Whether the bundle holds key with an explicit null value. */
    public static boolean hasNullValue(android.os.Bundle bundle, String key) {
        return bundle.containsKey(key) && bundle.get(key) == null;
    }

    /** Compose's Spacer, as the compiled screens call it. */
    public static void Spacer(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    /** Kotlin's == on two references: both null or equal. */
    public static boolean isEqualOrNull(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The book progress card (ProgressCards). */
    public static void ProgressCard(Book book, Object state, boolean isPlaceholder, kotlin.jvm.functions.Function0 onClick, Composer composer,
            int changed, int defaults) {
        ProgressCards.progressCard(book, state, isPlaceholder, onClick, composer, changed, defaults);
    }
}
