package unnamed;

/** String concatenation the shrunk build kept out of line. */
public final class StringConcat {
    private StringConcat() {}

    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String concatStringInt(int value, String prefix) {
        return prefix + value;
    }
}
