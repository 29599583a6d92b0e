/*
 * Pairs an OmnivoreMessage on the left with a RightResource on the right.
 */
package unnamed;

public final class ResourcePair {

    public final RightResource right;
    public final OmnivoreMessage left;

    public ResourcePair(OmnivoreMessage left, RightResource right) {
        // A null left throws NullPointerException; right is stored as given, null included.
        left.getClass();
        this.left = left;
        this.right = right;
    }
}
