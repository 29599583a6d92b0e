package unnamed;

/** String building helpers that the shrunk build kept out of line (toString bodies, labels). */
public final class ValueHelpers {
    private ValueHelpers() {}

    /** A value worked out from its input, a function, applied to the options. */
    @SuppressWarnings("unchecked")
    public static Object compute(Object input, Object options) {
        return ((kotlin.jvm.functions.Function1<Object, Object>) input).invoke(options);
    }

    /** prefix + value + suffix, e.g. "Page " + 3 + " could not load". */
    public static String concatIntStrings(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix + first + firstLabel + second + secondLabel as a string, e.g. "index (3) is out of bound of [0, 2)". */
    public static String concatMixedParts(String prefix, int first, int second, String firstLabel, String secondLabel) {
        return newBuilderMixed(prefix, first, second, firstLabel, secondLabel).toString();
    }

    /** A builder holding prefix + first + firstLabel + second + secondLabel, for the caller to go on. */
    public static StringBuilder newBuilderMixed(String prefix, int first, int second, String firstLabel, String secondLabel) {
        return new StringBuilder().append(prefix).append(first).append(firstLabel).append(second).append(secondLabel);
    }

    /** Appends value then suffix to sb and returns the whole text. */
    public static String appendLongAndString(long value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** One step of a 31-based field hash: (hash + text's hash) * multiplier; text must be non-null. */
    public static int combineStringHash(int hash, int multiplier, String text) {
        return (hash + text.hashCode()) * multiplier;
    }

    /** The error thrown when a state that must be set first is read unset. */
    public static IllegalStateException createUnreachable(String message) {
        return new IllegalStateException(message);
    }

    /** A builder holding prefix + value + suffix, for the caller to go on. */
    public static StringBuilder newBuilderLongStrings(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** prefix + first + label + second + suffix, e.g. "Range(start=" 1 ", end=" 4 ")". */
    public static String pairString(String prefix, int first, int second, String label, String suffix) {
        return prefix + first + label + second + suffix;
    }

    /** first + second, e.g. a label and its value. */
    public static String concatTwoStrings(String first, String second) {
        return first + second;
    }

    /** The label, then the count: the shelf chip's "Shelves for all 3". */
    public static String withCount(int count, String label) {
        return label + count;
    }
}
