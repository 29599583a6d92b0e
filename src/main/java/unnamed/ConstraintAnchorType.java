package unnamed;

/** The side of a widget an anchor sits on; CanvasUtils.ordinal gives the number the solver switches on. */
public enum ConstraintAnchorType {
    NONE, LEFT, TOP, RIGHT, BOTTOM, BASELINE, CENTER, CENTER_X, CENTER_Y
}
