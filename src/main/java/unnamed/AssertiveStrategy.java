/*
 * Stateless marker type: every instance equals any other instance, shares one hash code and prints
 * as a fixed label.
 */
package unnamed;

public final class AssertiveStrategy {

    @Override
    public final boolean equals(Object other) {
        return other instanceof AssertiveStrategy;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(1);
    }

    @Override
    public final String toString() {
        return "Assertive";
    }
}
