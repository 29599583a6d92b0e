/*
 * Wraps one packed int as a value: equality and hash depend only on that int, and toString builds
 * its text from it.
 */
package unnamed;

public final class PointerKeyboardModifiers {
    public final int packedValue;

    public PointerKeyboardModifiers(int packedValue) {
        this.packedValue = packedValue;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null or any other type is unequal; the int alone decides everything else.
        if (!(obj instanceof PointerKeyboardModifiers)) {
            return false;
        }
        int otherValue = ((PointerKeyboardModifiers) obj).packedValue;
        return this.packedValue == otherValue;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return ValueHelpers.concatIntStrings(this.packedValue, "PointerKeyboardModifiers(packedValue=", ")");
    }
}
