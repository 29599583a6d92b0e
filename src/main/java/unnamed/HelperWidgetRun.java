package unnamed;

/**
 * A run under the shrunk names its helper subclasses use: b the widget, h and i the start and end
 * nodes, c the run group; a is told of a resolved dependency, d applies the constraints, e writes
 * the result to the widget, f clears the run, k tells whether it supports wrap computation.
 */
public abstract class HelperWidgetRun extends WidgetRun {
    public final ConstraintWidget b;
    public Object c;

    public HelperWidgetRun(ConstraintWidget widget) {
        super(widget);
        this.b = widget;
    }

    public abstract void a(Dependency dependency);

    public abstract void d();

    public abstract void e();

    public abstract void f();

    public abstract boolean k();

    @Override
    public void link(Linkable linkable) {
        a((Dependency) linkable);
    }

    @Override
    public void applyConstraints() {
        d();
    }

    @Override
    public void updateDimension() {
        e();
    }

    @Override
    public void reset() {
        f();
    }

    @Override
    public boolean isSolved() {
        return k();
    }
}
