/*
 * Builds outline rectangles for a packed size. Kind 0 extends the rectangle 30 dp past the top and
 * bottom, kind 1 extends it past the left and right, and any other kind matches the size exactly.
 */
package unnamed;

public final class EdgeShape implements PainterFactory {

    /**
     * Shared instances for the two extended kinds. Any other kind value falls through to the plain
     * rectangle.
     */
    public static final EdgeShape topEdge = new EdgeShape((byte) 0);
    public static final EdgeShape leftEdge = new EdgeShape((byte) 1);
    public final byte kind;

    public EdgeShape(byte kind) {
        this.kind = kind;
    }

    @Override
    public final OutlineShape createOutline(long size, androidx.compose.ui.unit.LayoutDirection layoutDirection, Density2 density) {
        // The size packs the width as float bits in the high 32 bits and the height in the low 32
        // bits.
        int widthBits = (int) (size >> 32);
        float width = Float.intBitsToFloat(widthBits);
        int heightBits = (int) (4294967295L & size);
        float height = Float.intBitsToFloat(heightBits);
        switch (this.kind) {
            case 0:
                // Extends the outline 30 dp past the top and bottom edges.
                float verticalBleed = density.dpToPx(30.0f);
                return new OutlineShape(new FloatRect(0.0f, -verticalBleed, width, height + verticalBleed));
            case 1:
                // Extends the outline 30 dp past the left and right edges.
                float horizontalBleed = density.dpToPx(30.0f);
                return new OutlineShape(new FloatRect(-horizontalBleed, 0.0f, width + horizontalBleed, height));
            default:
                // Kinds other than 0 and 1 get a rectangle built from offset 0 and the full size.
                return new OutlineShape(ActivityIntents.toRect(0L, size));
        }
    }

    public final String toString() {
        switch (this.kind) {
            // Only kind 2 reports a name; kinds 0 and 1 fall back to the default object string.
            case 2:
                return "RectangleShape";
            default:
                return super.toString();
        }
    }
}
