package unnamed;

/**
 * A barrier widget (ConstraintLayout's Barrier): p0 holds its q0 referenced widgets, r0 the side it
 * follows (0 left, 1 right, 2 top, 3 bottom), s0 whether gone widgets count, t0 its margin.
 */
public class tx extends ConstraintWidget {
    public ConstraintWidget[] p0 = new ConstraintWidget[4];
    public int q0;
    public int r0;
    public boolean s0 = true;
    public int t0;
}
