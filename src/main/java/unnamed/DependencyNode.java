package unnamed;

import java.util.ArrayList;

/**
 * A position of the solver: g is its value once j (resolved) is set, f its margin from its one
 * target (times h of i's value when i is set), k the nodes and runs waiting on it, l its targets.
 * a is told of every update; with b set the update goes to the owning run instead.
 */
public class DependencyNode extends DependencyNodeBase implements Linkable {
    public final WidgetRun run;
    public Linkable a;
    public boolean b;
    public boolean readyToSolve;
    public int f;
    public int h = 1;
    public DimensionDependency i;
    public boolean j;
    /** The node's kind as the helper runs set it (4 to 7: a barrier's left, right, top, bottom). */
    public int e;

    public DependencyNode(WidgetRun run) {
        this.run = run;
    }

    public final void b(Linkable dependency) {
        k.add(dependency);
        if (j) {
            dependency.link(dependency);
        }
    }

    public final void c() {
        l.clear();
        k.clear();
        j = false;
        g = 0;
        readyToSolve = false;
        b = false;
    }

    public void d(int value) {
        if (j) {
            return;
        }
        j = true;
        g = value;
        for (Linkable dependency : new ArrayList<>(k)) {
            dependency.link(dependency);
        }
    }

    @Override
    public void link(Linkable linkable) {
        for (DependencyNode target : l) {
            if (!target.j) {
                return;
            }
        }
        readyToSolve = true;
        if (a != null) {
            a.link(this);
        }
        if (b) {
            run.link(this);
            return;
        }
        DependencyNode single = null;
        int count = 0;
        for (DependencyNode target : l) {
            if (!(target instanceof DimensionDependency)) {
                single = target;
                count++;
            }
        }
        if (single != null && count == 1 && single.j) {
            if (i != null) {
                if (!i.j) {
                    return;
                }
                f = h * i.g;
            }
            d(single.g + f);
        }
        if (a != null) {
            a.link(this);
        }
    }
}
