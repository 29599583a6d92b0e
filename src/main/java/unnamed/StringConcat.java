package unnamed;

/** String concatenation the shrunk build kept out of line. */
public final class StringConcat {
    private StringConcat() {}

    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
