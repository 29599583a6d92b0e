package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.appcompat.widget.ThemeUtils;

/** AppCompat's theme colour lookups (ThemeUtils); the state sets are ThemeUtils' own values. */
public final class ThemeColors {
    public static final int[] DISABLED_STATES = {-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATES = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATES = {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATES = {android.R.attr.state_checked};
    public static final int[] EMPTY_STATES = new int[0];
    /** The backup card's progress label and last-backup line: the app's secondary text colour. */
    public static final long progressLabel = ColorPalette.secondaryText;
    public static final long subtitle = ColorPalette.secondaryText;
    /** The page's paper colour, which tints the back of a curling page. */
    public static final long baseColor = ColorPalette.base;

    private ThemeColors() {
    }

    /** The colour of a theme role in the composition's Material colour scheme, packed. */
    public static long resolve(ColorRole role, Composer composer) {
        return DialogGapsKt.colorOf(role, UiNodes.colorScheme(composer));
    }

    /** The text style of a typography token in the composition's Material typography. */
    public static androidx.compose.ui.text.TextStyle resolve(TypographyToken token, Composer composer) {
        return LayoutContentGapsKt.textStyleOf(token, composer);
    }

    public static int themeColor(Context context, int attr) {
        return ThemeUtils.getThemeAttrColor(context, attr);
    }

    public static ColorStateList themeColorList(Context context, int attr) {
        return ThemeUtils.getThemeAttrColorStateList(context, attr);
    }

    public static int disabledThemeColor(Context context, int attr) {
        return ThemeUtils.getDisabledThemeAttrColor(context, attr);
    }
}
