package unnamed;

/** ART baseline-profile format versions by platform level (androidx.profileinstaller ProfileVersion). */
public final class KeyTable {
    private KeyTable() {}

    public static final byte[] forApi31 = {'0', '1', '5', 0};
    public static final byte[] forApi28 = {'0', '1', '0', 0};
    public static final byte[] forApi27 = {'0', '0', '9', 0};
    public static final byte[] forApi26 = {'0', '0', '5', 0};
}
