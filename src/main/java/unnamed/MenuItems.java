package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Material3's DropdownMenuItem as the compiled menus call it. */
public final class MenuItems {
    private MenuItems() {
    }

    /**
     * The callers dropped trailingIcon and interactionSource (always default); their mask and changed
     * flags are DropdownMenuItem's own, so trailingIcon (bit 4) and interactionSource (bit 8) are
     * marked default here.
     */
    public static void menuItem(Function2 text, Function0 onClick, Modifier modifier, Function2 leadingIcon, boolean enabled,
            MenuItemColors colors, PaddingValues contentPadding, Composer composer, int changed, int defaults) {
        AndroidMenu_androidKt.DropdownMenuItem(text, onClick, modifier, leadingIcon, null, enabled, colors, contentPadding, null,
                composer, changed, defaults | 0x110);
    }
}
