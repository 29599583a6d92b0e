package unnamed;

/** One side of a constraint widget: d is its widget, e its side, f the anchor it is constrained to. */
public class ConstraintAnchor {
    public final ConstraintWidget d;
    public final ConstraintAnchorType e;
    public ConstraintAnchor f;
    public int margin;

    public ConstraintAnchor(ConstraintWidget owner, ConstraintAnchorType type) {
        this.d = owner;
        this.e = type;
    }

    public final int d() {
        return margin;
    }

    public final void connect(ConstraintAnchor target, int margin) {
        this.f = target;
        this.margin = margin;
    }
}
