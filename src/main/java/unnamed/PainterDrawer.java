package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.ScheduleKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Small drawing helpers: linear interpolation, CSS colours and the clock icon. */
public final class PainterDrawer {
    private PainterDrawer() {}

    /** The book card's More icon, built by its first card. */
    public static ImageVector cachedMoreIcon;

    public static float lerp(float start, float stop, float fraction) {
        return start + (stop - start) * fraction;
    }

    /** An ARGB colour as CSS: rgba(r, g, b, a), the alpha taken from the colour unless given. */
    public static String toCssColor(int color, Double alpha) {
        double a = alpha != null ? alpha : ((color >>> 24) & 0xFF) / 255.0;
        return String.format(Locale.ROOT, "rgba(%d, %d, %d, %s)", (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, a);
    }

    /**
     * Runs block while recording the snapshot states it reads; when one of them changes, the node's
     * onThemeChanged runs (Compose's observeReads of an ObserverModifierNode).
     */
    public static void observeReads(ReadObserverNode node, Function0<Unit> block) {
        SeekStateObserver.shared.dispatch(node, OBSERVED_READS_CHANGED, block);
    }

    private static final Function1<ReadObserverNode, Unit> OBSERVED_READS_CHANGED = node -> {
        node.onThemeChanged();
        return Unit.INSTANCE;
    };

    public static ImageVector getClockIcon() {
        return ScheduleKt.getSchedule(Icons.Outlined.INSTANCE);
    }
    /** Languages written right to left, as the EPUB settings resolver knows them. */
    public static boolean isRtlLanguage(Language language) {
        String c = language.getTag().toLowerCase(Locale.ROOT);
        return c.equals("ar") || c.equals("fa") || c.equals("he") || c.equals("zh-hant") || c.equals("zh-tw");
    }

    /** CJK languages, which may be set vertically. */
    public static boolean supportsVerticalText(Language language) {
        String c = language.getTag().toLowerCase(Locale.ROOT);
        return c.equals("ja") || c.equals("ko") || c.split("-", 2)[0].equals("zh");
    }
}
