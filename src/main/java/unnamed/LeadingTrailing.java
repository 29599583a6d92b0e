/*
 * Holds a leading and a trailing integer plus a right-to-left flag, and EMPTY is a shared instance
 * with both values zero and the flag false.
 */
package unnamed;

public final class LeadingTrailing {
    public static final LeadingTrailing EMPTY = new LeadingTrailing(0, 0, false);
    public final boolean isRtl;
    public final int leading;
    public final int trailing;

    public LeadingTrailing(int leading, int trailing, boolean isRtl) {
        this.isRtl = isRtl;
        this.leading = leading;
        this.trailing = trailing;
    }
}
