/*
 * Mutable holder for one drawn element: its bounds, span range, starting alpha and position,
 * background drawable, host view, and a visibility flag that the guideline code sets.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

public final class DrawState {
    public Bounds bounds;
    public int spanEnd;
    public int spanStart;
    public float startAlpha;
    public ColorDrawable background;
    public float startX;
    public float startY;
    public AppHost view;
    public boolean visible;
}
