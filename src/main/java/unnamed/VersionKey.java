/*
 * Sort key ordered by major and then by minor number, carrying a name and a label that take no
 * part in the comparison.
 */
package unnamed;

public final class VersionKey implements Comparable {
    public final int major;
    public final int minor;
    public final String name;
    public final String label;

    public VersionKey(String name, int major, int minor, String label) {
        // getClass throws NullPointerException for a null name or label before any field is set.
        name.getClass();
        label.getClass();
        this.major = major;
        this.minor = minor;
        this.name = name;
        this.label = label;
    }

    @Override
    public final int compareTo(Object obj) {
        VersionKey compare = (VersionKey) obj;
        compare.getClass();

        int majorDiff = this.major - compare.major;
        // Example: 2.5 against 2.3 gives a major difference of 0 and returns 2.
        return majorDiff == 0 ? this.minor - compare.minor : majorDiff;
    }
}
