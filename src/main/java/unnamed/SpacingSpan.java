/*
 * Format directive for the hour field. Quantity.ZERO passes 2 as the second super argument and any
 * other spacing passes 1. Quantity.SPACE passes 2 as the third argument and any other spacing
 * passes null.
 */
package unnamed;

public final class SpacingSpan extends UnsignedIntFieldFormatDirective {
    public final Quantity spacing;

    public SpacingSpan(Quantity spacing) {
        super(TimeFields.hour, spacing == Quantity.ZERO ? 2 : 1, spacing == Quantity.SPACE ? Integer.valueOf(2) : null);
        this.spacing = spacing;
    }

    /**
     * Equality and hashing depend only on spacing, compared by identity.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SpacingSpan && this.spacing == ((SpacingSpan)o).spacing;
    }

    @Override
    public int hashCode() {
        return this.spacing.hashCode();
    }
}
