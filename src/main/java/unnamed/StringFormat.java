package unnamed;

/** String and error helpers the shrunk build kept out of line. */
public final class StringFormat {
    private StringFormat() {}

    /** prefix + value (a null value reads "null", as string concatenation does). */
    public static String join(String prefix, Object value) {
        return prefix + value;
    }

    public static String joinCount(int count, String prefix, String suffix) {
        return prefix + count + suffix;
    }

    public static IllegalStateException illegalState(String message) {
        return new IllegalStateException(message);
    }

    /** A count and its label, e.g. "3 matched". */
    public static String countWith(int count, String label) {
        return count + label;
    }

    public static String selectedText(int count, String label) {
        return countWith(count, label);
    }

    /** A whole value and its unit, e.g. "100%". */
    public static String format(float value, String suffix) {
        return (int) value + suffix;
    }

    /** The item n places from the end of the list: 1 is the last. */
    public static Object getFromEnd(java.util.ArrayList list, int n) {
        return list.get(list.size() - n);
    }
}
