package unnamed;

/**
 * A widget of the constraint solver as its runs read it: d and e are the horizontal and vertical
 * runs, S the parent, H I J K the left, top, right and bottom anchors, o0 the behaviour of each axis
 * (1 fixed, 2 wrap, 3 match constraint, 4 match parent).
 */
public class ConstraintWidget {
    public boolean a;
    public WidgetRun d;
    public WidgetRun e;
    public ConstraintWidget S;
    public final ConstraintAnchor H = new ConstraintAnchor(this, ConstraintAnchorType.LEFT);
    public final ConstraintAnchor I = new ConstraintAnchor(this, ConstraintAnchorType.TOP);
    public final ConstraintAnchor J = new ConstraintAnchor(this, ConstraintAnchorType.RIGHT);
    public final ConstraintAnchor K = new ConstraintAnchor(this, ConstraintAnchorType.BOTTOM);
    public final ConstraintAnchor L = new ConstraintAnchor(this, ConstraintAnchorType.BASELINE);
    public final ConstraintAnchor M = new ConstraintAnchor(this, ConstraintAnchorType.CENTER_X);
    public final ConstraintAnchor N = new ConstraintAnchor(this, ConstraintAnchorType.CENTER_Y);
    public final ConstraintAnchor O = new ConstraintAnchor(this, ConstraintAnchorType.CENTER);
    public final ConstraintAnchor[] P = {H, J, I, K, L, O};
    public int[] o0 = {1, 1};
    public int r;
    public int s;
    public int u;
    public int v;
    public int x;
    public int y;
    public float w = 1.0f;
    public float z = 1.0f;
    public float V;
    public float c0 = 0.5f;
    public float d0 = 0.5f;
    public int X;
    public int Y;
    public int width;
    public int height;
    /** The widget's visibility (8 is gone). */
    public int f0;

    public final int o() {
        return width;
    }

    public final int p() {
        return X;
    }

    public final ConstraintAnchor g(int type) {
        switch (type) {
            case 1: return H;
            case 2: return I;
            case 3: return J;
            case 4: return K;
            case 5: return L;
            case 6: return O;
            case 7: return M;
            case 8: return N;
            default: return null;
        }
    }

    // In a horizontal chain when a side's target points back at it.
    public final boolean v() {
        return (H.f != null && H.f.f == H) || (J.f != null && J.f.f == J);
    }

    public final boolean w() {
        return (I.f != null && I.f.f == I) || (K.f != null && K.f.f == K);
    }
}
