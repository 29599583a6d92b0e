package unnamed;

import java.util.ArrayList;

/** The root widget of the solver: its children and the axis (t0) its runs update. */
public class ConstraintWidgetContainer extends ConstraintWidget {
    public int t0;
    public final ArrayList<ConstraintWidget> children = new ArrayList<>();
}
