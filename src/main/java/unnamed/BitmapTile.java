/*
 * Holds one drawn tile: its index, bitmap, bounds, visibility and a mutable alpha. Equality and
 * hashing use only the index and the four bound edges. Two tiles in the same place with different
 * bitmaps, visibility or alpha therefore compare equal.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;

public final class BitmapTile {
    public final int tileIndex;
    public final Bitmap bitmap;
    public final RectF bounds;
    public final boolean visible;
    public int alpha;

    public BitmapTile(int tileIndex, Bitmap bitmap, RectF bounds, boolean visible, int alpha) {
        this.tileIndex = tileIndex;
        this.bitmap = bitmap;
        this.bounds = bounds;
        this.visible = visible;
        this.alpha = alpha;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof BitmapTile) {
            BitmapTile tile = (BitmapTile) other;
            if (tile.tileIndex == tileIndex &&
                    tile.bounds.left == bounds.left &&
                    tile.bounds.right == bounds.right &&
                    tile.bounds.top == bounds.top &&
                    tile.bounds.bottom == bounds.bottom) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the same fields that equals uses, with 31 as the multiplier, so equal tiles
        // hash alike.
        int result = tileIndex;
        result = 31 * result + floatHash(bounds.left);
        result = 31 * result + floatHash(bounds.right);
        result = 31 * result + floatHash(bounds.top);
        result = 31 * result + floatHash(bounds.bottom);
        return result;
    }

    private static int floatHash(float value) {
        // Maps both 0f and -0f to 0, because equals uses ==, which treats them as equal, while
        // floatToIntBits gives them different bits.
        return value == 0f ? 0 : Float.floatToIntBits(value);
    }
}
