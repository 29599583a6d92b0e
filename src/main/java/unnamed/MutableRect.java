/*
 * A mutable float rectangle that can be clipped, tested for emptiness, shifted by a packed offset
 * and printed with rounded coordinates.
 */
package unnamed;

public final class MutableRect {
    public float left = 0.0f;
    public float top = 0.0f;
    public float right = 0.0f;
    public float bottom = 0.0f;

    /**
     * Shrinks this rectangle to its overlap with the given edges. For example, (0,0,10,10)
     * intersected with (5,5,20,20) becomes (5,5,10,10). Disjoint inputs leave left >= right or top
     * >= bottom, which isEmpty then reports.
     */
    public final void intersect(float left, float top, float right, float bottom) {
        this.left = Math.max(left, this.left);
        this.top = Math.max(top, this.top);
        this.right = Math.min(right, this.right);
        this.bottom = Math.min(bottom, this.bottom);
    }

    public final boolean isEmpty() {
        // Zero width or zero height counts as empty, and the non-short-circuit | evaluates both
        // comparisons.
        return (this.left >= this.right) | (this.top >= this.bottom);
    }

    public final void offset(long packedOffset) {
        // The upper 32 bits hold the x offset, the lower 32 bits the y offset.
        float dx = Float.intBitsToFloat((int) (packedOffset >> 32));
        // The mask keeps the low word, and the int cast reinterprets those bits as a float, in the
        // same way as the high word above.
        float dy = Float.intBitsToFloat((int) (packedOffset & 0xffffffffL));
        this.left += dx;
        this.top += dy;
        this.right += dx;
        this.bottom += dy;
    }

    @Override
    public final String toString() {
        // The output reads MutableRect(left, top, right, bottom), with each value passed through
        // formatRoundedFloat.
        String formatRoundedFloat = ShelfRuleHelpers.formatRoundedFloat(this.left);
        String formatRoundedFloat2 = ShelfRuleHelpers.formatRoundedFloat(this.top);
        String formatRoundedFloat3 = ShelfRuleHelpers.formatRoundedFloat(this.right);
        String formatRoundedFloat4 = ShelfRuleHelpers.formatRoundedFloat(this.bottom);
        StringBuilder builder = MiscUtils.stringBuilderOf("MutableRect(", formatRoundedFloat, ", ", formatRoundedFloat2, ", ");
        builder.append(formatRoundedFloat3);
        builder.append(", ");
        builder.append(formatRoundedFloat4);
        builder.append(")");
        return builder.toString();
    }
}
