/*
 * Contract for drawable content that reports whether it has content, its size and its intrinsic
 * dimensions.
 */
package unnamed;

import android.graphics.Canvas;

public interface SizedRenderable {
    boolean hasContent();

    void drawContent(Canvas canvas);

    long getSize();

    int getIntrinsicWidth();

    int getIntrinsicHeight();
}
