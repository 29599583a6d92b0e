/*
 * Maps pointer positions between a box's coordinate space and the text's, and tests them against
 * the text layout. Positions are longs packing two floats, x in the high 32 bits and y in the low
 * 32. textCoordinates starts null and is assigned from outside. Until it is set and both spaces
 * are attached, conversions return the position unchanged.
 */
package unnamed;

public final class ViewportLayout {
    public final TextLayoutInfo layout;
    public CoordinateSpace textCoordinates;
    public CoordinateSpace boxCoordinates;

    public ViewportLayout(TextLayoutInfo layout, CoordinateSpace boxCoordinates) {
        this.layout = layout;
        textCoordinates = null;
        this.boxCoordinates = boxCoordinates;
    }

    // Clamps the position into the visible bounds of the text.
    public final long coerceInBounds(long position) {
        CoordinateSpace text = this.textCoordinates;
        FloatRect bounds = new FloatRect(0f, 0f, 0f, 0f);
        // The zero rectangle is kept when the text space is null or detached, or when the box
        // space is null. In those cases every position is clamped to (0, 0).
        if (text != null) {
            FloatRect visible;
            if (text.isAttached()) {
                CoordinateSpace box = this.boxCoordinates;
                if (box != null) {
                    visible = box.getBoundsIn(text, true);
                } else {
                    visible = null;
                }
            } else {
                visible = bounds;
            }
            if (visible != null) {
                bounds = visible;
            }
        }
        int xBits = (int) (position >> 32);
        float x = Float.intBitsToFloat(xBits);
        // Each axis is clamped with negated comparisons. With bounds 0..100 by 0..20, (150, -5)
        // becomes (100, 0), while NaN fails both tests and passes through unchanged.
        float clampedX = bounds.left;
        if (!(x < clampedX)) {
            float x1 = Float.intBitsToFloat(xBits);
            clampedX = bounds.right;
            if (!(x1 > clampedX)) {
                clampedX = Float.intBitsToFloat(xBits);
            }
        }
        int yBits = (int) (position & 0xffffffffL);
        float y = Float.intBitsToFloat(yBits);
        float clampedY = bounds.top;
        if (!(y < clampedY)) {
            float y1 = Float.intBitsToFloat(yBits);
            clampedY = bounds.bottom;
            if (!(y1 > clampedY)) {
                clampedY = Float.intBitsToFloat(yBits);
            }
        }
        return (long) Float.floatToRawIntBits(clampedX) << 32 | Float.floatToRawIntBits(clampedY) & 0xffffffffL;
    }

    public final int getOffsetForPosition(long position, boolean coerce) {
        // With coerce false, a position outside the text is mapped as is, and the paragraphs
        // decide the offset.
        long local = toTextPosition(coerce ? coerceInBounds(position) : position);
        return layout.paragraphs.getOffsetForPosition(local);
    }

    public final boolean isPositionOnText(long position) {
        // The position is always clamped first, and the line is chosen from y alone. The result is
        // true only when x lies within that line's left and right edges, inclusive.
        long local = toTextPosition(coerceInBounds(position));
        float y = Float.intBitsToFloat((int) (0xffffffffL & local));
        TextLayoutInfo layout = this.layout;
        int line = layout.paragraphs.getLineForVertical(y);
        int xBits = (int) (local >> 32);
        return Float.intBitsToFloat(xBits) >= layout.getLineLeft(line) && Float.intBitsToFloat(xBits) <= layout.getLineRight(line);
    }

    public final long toTextPosition(long position) {
        CoordinateSpace text = this.textCoordinates;
        // Converts only when both spaces are non-null and attached; in any other case the position
        // is returned unchanged.
        if (text != null) {
            boolean attached = text.isAttached();
            CoordinateSpace attachedBox = null;
            if (!attached) {
                text = null;
            }
            if (text != null) {
                CoordinateSpace box = this.boxCoordinates;
                if (box != null) {
                    if (box.isAttached()) {
                        attachedBox = box;
                    }
                    if (attachedBox != null) {
                        return text.localPositionOf(attachedBox, position);
                    }
                }
            }
        }
        return position;
    }

    public final long fromTextPosition(long position) {
        CoordinateSpace text = this.textCoordinates;
        if (text != null) {
            boolean attached = text.isAttached();
            CoordinateSpace attachedBox = null;
            if (!attached) {
                text = null;
            }
            if (text != null) {
                CoordinateSpace box = this.boxCoordinates;
                if (box != null) {
                    if (box.isAttached()) {
                        attachedBox = box;
                    }
                    if (attachedBox != null) {
                        // The reverse of toTextPosition: the box space maps a point given in text
                        // coordinates.
                        return attachedBox.localPositionOf(text, position);
                    }
                }
            }
        }
        return position;
    }
}
