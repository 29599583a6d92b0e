/*
 * Positions a helper widget of type tx from the resolved positions of the widgets it references,
 * in a graph of dependency nodes. d() links the helper's node h to one anchor of each referenced
 * child, chosen by r0, and tags h.e with 4 to 7. a() runs once those anchors have values: it takes
 * their minimum or maximum, adds t0, and resolves h. e() then copies the resolved value into the
 * widget's X or Y field, and f() clears the run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChainFlowHelper extends HelperWidgetRun {
    public ChainFlowHelper(ConstraintWidget widget) {
        super(widget);
    }

    /**
     * Resolves h from the child anchors that d() stored in h.l; r0 values 0 and 2 use the smallest
     * value, and all other r0 values use the largest.
     */
    @Override  // HelperWidgetRun
    public void a(Dependency dependency) {
        int value;
        tx helper = (tx)this.b;
        int type = helper.r0;
        Iterator nodes = this.h.l.iterator();
        // min starts at -1 to mean "not set yet", so the first node's value is always taken; max
        // starts at 0, so if every value is negative the max stays 0.
        int min = -1;
        int max = 0;
        while(nodes.hasNext()) {
            Object node = nodes.next();
            value = ((DependencyNodeBase)node).g;
            // For values 10, 30 and 20 this yields min 10 and max 30; with t0 = 5, r0 = 0 resolves
            // h to 15 and r0 = 1 resolves it to 35.
            if(min != -1 && value >= min) {
            }
            else {
                min = value;
            }

            if(max >= value) {
                continue;
            }

            max = value;
        }

        if(type != 0 && type != 2) {
            this.h.d(helper.t0 + max);
        }
        else {
            this.h.d(min + helper.t0);
        }
    }

    @Override  // HelperWidgetRun
    public void d() {
        DependencyNodeBase node;
        ConstraintWidget child;
        ConstraintWidget widget = this.b;
        // Only a tx carries the r0, s0, q0 and p0 fields read below; for any other widget no links
        // are made.
        if(!(widget instanceof tx)) {
            return;
        }

        this.h.b = true;
        ArrayList dependencies = this.h.l;
        int type = ((tx)widget).r0;
        boolean includeGone = ((tx)widget).s0;
        // Visibility value of a gone widget.
        int gone = 8;
        int index = 0;
        // The r0 values 0, 1, 2 and 3 select child.d.h, child.d.i, child.e.h and child.e.i, with
        // tags 4, 5, 6 and 7; any other r0 returns with no links.
        if(type != 0) {
            if(type != 1) {
                if(type != 2) {
                    if(type == 3) {
                        this.h.e = 7;
                        while(index < ((tx)widget).q0) {
                            child = ((tx)widget).p0[index];
                            // Children whose f0 equals 8 are skipped unless s0 is set; only the
                            // first q0 entries of p0 are scanned.
                            if(includeGone || child.f0 != gone) {
                                node = child.e.i;
                                // Each child anchor gets h in its k list and is added to h.l,
                                // which is the list a() iterates over.
                                node.k.add(this.h);
                                dependencies.add(node);
                            }

                            ++index;
                        }

                        // Also links h to both anchors of the helper's own e (d in the r0 0 and 1
                        // branches) through addDependency.
                        this.addDependency(this.b.e.h);
                        this.addDependency(this.b.e.i);
                        return;
                    }

                    return;
                }

                this.h.e = 6;
                while(index < ((tx)widget).q0) {
                    child = ((tx)widget).p0[index];
                    if(includeGone || child.f0 != gone) {
                        node = child.e.h;
                        node.k.add(this.h);
                        dependencies.add(node);
                    }

                    ++index;
                }

                this.addDependency(this.b.e.h);
                this.addDependency(this.b.e.i);
                return;
            }

            this.h.e = 5;
            while(index < ((tx)widget).q0) {
                child = ((tx)widget).p0[index];
                if(includeGone || child.f0 != gone) {
                    node = child.d.i;
                    node.k.add(this.h);
                    dependencies.add(node);
                }

                ++index;
            }

            this.addDependency(this.b.d.h);
            this.addDependency(this.b.d.i);
            return;
        }

        this.h.e = 4;
        while(index < ((tx)widget).q0) {
            child = ((tx)widget).p0[index];
            if(includeGone || child.f0 != gone) {
                node = child.d.h;
                node.k.add(this.h);
                dependencies.add(node);
            }

            ++index;
        }

        this.addDependency(this.b.d.h);
        this.addDependency(this.b.d.i);
    }

    @Override  // HelperWidgetRun
    public void e() {
        if(this.b instanceof tx) {
            int r0 = ((tx)this.b).r0;
            // r0 values 0 and 1 write the result into X; values 2, 3 and any other write it into
            // Y.
            if(r0 != 0 && r0 != 1) {
                this.b.Y = this.h.g;
            }
            else {
                this.b.X = this.h.g;
            }
        }
    }

    /**
     * Clears c and calls c() on h.
     */
    @Override  // HelperWidgetRun
    public void f() {
        this.c = null;
        this.h.c();
    }

    /**
     * k() returns false for this run.
     */
    @Override  // HelperWidgetRun
    public boolean k() {
        return false;
    }

    /**
     * Links in the opposite direction to the child loop in d(): the given node joins h.k, and h
     * joins the node's l list.
     */
    public void addDependency(DependencyNodeBase dependencyNode) {
        this.h.k.add(dependencyNode);
        dependencyNode.l.add(this.h);
    }
}
