package unnamed;

/** String building helpers the shrunk build kept out of line. */
public final class HashUtil {
    private HashUtil() {}

    /** A builder holding the five parts in order, for the caller to go on appending. */
    public static StringBuilder concat(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }
}
