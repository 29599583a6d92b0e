package unnamed;

/** The size node of a run; m is the size the widget would wrap its content to. */
public final class DimensionDependency extends DependencyNode {
    public int m;

    public DimensionDependency(WidgetRun run) {
        super(run);
    }

    @Override
    public void d(int value) {
        if (j) {
            return;
        }
        readyToSolve = true;
        super.d(value);
    }
}
