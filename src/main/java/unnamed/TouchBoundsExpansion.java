/*
 * Value object for a fixed touch bounds expansion, whose equality, hash and text are built only
 * from constants.
 */
package unnamed;

/**
 * Touch bounds expansion of 10dp at start and end and 40dp at top and bottom,
 * aware of the layout direction.
 */
public final class TouchBoundsExpansion {

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Each Dp comparison compares a constant with itself, so every instance equals every
        // other.
        return obj instanceof TouchBoundsExpansion
                && DpUtils.isEqual(10.0f, 10.0f)
                && DpUtils.isEqual(40.0f, 40.0f)
                && DpUtils.isEqual(10.0f, 10.0f)
                && DpUtils.isEqual(40.0f, 40.0f);
    }

    @Override
    public int hashCode() {
        // Uses no fields, so all instances share one hash, which keeps it consistent with equals.
        return Boolean.hashCode(true) + HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(Float.hashCode(10.0f) * 31, 31, 40.0f), 31, 10.0f), 31, 40.0f);
    }

    @Override
    public String toString() {
        String dpString = DpUtils.describe(10.0f);
        String dpString2 = DpUtils.describe(40.0f);
        String dpString3 = DpUtils.describe(10.0f);
        String dpString4 = DpUtils.describe(40.0f);
        // The text starts with DpTouchBoundsExpansion rather than the class name.
        return MiscUtils.stringBuilderOf("DpTouchBoundsExpansion(start=", dpString, ", top=", dpString2, ", end=")
                .append(dpString3)
                .append(", bottom=")
                .append(dpString4)
                .append(", isLayoutDirectionAware=true)")
                .toString();
    }
}
