/*
 * Static wrappers for media3's Assertions checks and SQLite's exception thrower, plus small
 * utilities: an unchecked rethrow, conversion to an int array, a link lookup by relation, and two
 * Material icon getters. Each check throws just as the media3 call it delegates to.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.sqlite.SQLite;
import java.util.Collection;

/** Precondition helpers shared by the media3 and Guava internals. */
public final class Assertions2 {
    private Assertions2() {}

    public static void checkArgument(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static void checkArgument(String message, boolean expression) {
        Assertions.checkArgument(expression, message);
    }

    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }

    /**
     * Behaves the same as checkState.
     */
    public static void w(boolean expression) {
        Assertions.checkState(expression);
    }

    public static <T> T checkNotNull(T reference, String message) {
        return Assertions.checkNotNull(reference, message);
    }

    /**
     * Behaves the same as checkNotNull.
     */
    public static <T> T s(T reference, String message) {
        return Assertions.checkNotNull(reference, message);
    }

    /** Throws an SQLite error with the given result code, for example 21 (misuse). */
    public static Void illegalState(int code, String message) {
        return SQLite.throwSQLiteException(code, message);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Throwable> void rethrow(Throwable t) throws T {
        // The cast to T is erased at runtime, so a checked exception leaves here without being
        // declared or wrapped.
        throw (T) t;
    }

    public static int[] toIntArray(Collection<? extends Number> values) {
        int[] array = new int[values.size()];
        int i = 0;
        // intValue truncates, so 3.9 becomes 3, and a long outside the int range wraps.
        for (Number value : values) array[i++] = value.intValue();
        return array;
    }
    /** The first link carrying the relation, or null. */
    public static ChapterRef firstWithRel(String rel, java.util.List<ChapterRef> links) {
        // Returns the first match in list order; an empty list gives null.
        for (ChapterRef link : links) if (link.getRels().contains(rel)) return link;
        return null;
    }

    /** The settings lists' page icon. */
    public static androidx.compose.ui.graphics.vector.ImageVector pageIcon() {
        return androidx.compose.material.icons.outlined.DescriptionKt.getDescription(androidx.compose.material.icons.Icons.Outlined.INSTANCE);
    }

    /** The refresh icon (the retry chip's). */
    public static androidx.compose.ui.graphics.vector.ImageVector R() {
        return androidx.compose.material.icons.filled.RefreshKt.getRefresh(androidx.compose.material.icons.Icons.Filled.INSTANCE);
    }
}
