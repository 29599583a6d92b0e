package unnamed;

/** String building kept out of line by the shrunk build (toString bodies, messages, keys). */
public final class MiscUtils {
    private MiscUtils() {}

    /** An icon path that starts at (x, y). */
    public static VectorPathBuilder createPathAt(float x, float y) {
        VectorPathBuilder path = new VectorPathBuilder((byte) 0);
        path.moveTo(x, y);
        return path;
    }

    public static String concatThreeStrings(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    /** prefix + value + suffix. */
    public static String concatLongStrings(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatLongString(long value, String prefix) {
        return prefix + value;
    }

    public static StringBuilder stringBuilderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /** An empty list with room for the given collection's elements. */
    public static <T> java.util.ArrayList<T> newEmptyArrayList(java.util.Collection<?> source) {
        return new java.util.ArrayList<>(source.size());
    }

    /** Ends a text field's input session, if one is open. */
    public static void release(TextFieldStateHolder state) {
        TextInputAdapterKt.endInputSession(state);
    }

    /** A subpath start followed by a relative horizontal and vertical line. */
    public static void moveThenLines(VectorPathBuilder path, float x, float y, float dx, float dy) {
        path.moveTo(x, y);
        path.horizontalLineRelative(dx);
        path.verticalLineRelative(dy);
    }

    /** Sets a layout node's composite key hash (the stats' recent-session column). */
    public static void applyStateUpdate(int keyHash, Composer composer, kotlin.jvm.functions.Function2 setter, Composer unused) {
        ComposerSetters.set(composer, keyHash, setter);
    }
}
