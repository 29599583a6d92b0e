/*
 * Holds one widget's layout run as a small graph of dependency nodes: a start node, an end node
 * and a dimension node, linked to nodes of other runs through connect and connectWithBarrier.
 * applyConstraints builds those links from the widget's anchors and sizing behaviour, reading the
 * runs stored in the widget's d and e fields and in its parent's. resolveCenter later turns
 * resolved neighbour positions into this run's size and its start and end positions. clampSize
 * bounds sizes by the widget's limits, and updateDimension writes the start node's value back onto
 * a container widget.
 */
package unnamed;

import java.util.ArrayList;

public abstract class WidgetRun implements Linkable {
    /**
     * Match type read by resolveCenter: 0 takes the available distance, 1 the smaller of the
     * clamped m value and the distance, 2 a percent of the parent's size, and 3 a ratio of the
     * other run's size.
     */
    public int mode;
    public DimensionHolder dimension;
    /**
     * Sizing behaviour copied from the widget's o0[0] in applyConstraints; 1, 3 and 4 are the
     * values this class branches on.
     */
    public int resolvedSize;
    /**
     * Node for this run's size: resolveCenter passes computed sizes to its d method and uses its g
     * value only once j is set.
     */
    public final DimensionDependency dependencyNode = new DimensionDependency(this);
    public int orientation = 0;
    public boolean hasDependency = false;
    public final DependencyNode startAnchor = new DependencyNode(this);
    public final DependencyNode endAnchor = new DependencyNode(this);
    /** The start and end nodes under the names the helper runs read them by. */
    public final DependencyNode h = startAnchor, i = endAnchor;
    /**
     * Starts at 1 and becomes 4 when applyConstraints finds both of the widget's anchors targeted
     * outside the v() case.
     */
    public int resolutionState = 1;
    public ConstraintWidget widget;

    public WidgetRun(ConstraintWidget constraintWidget) {
        this.widget = constraintWidget;
    }

    /**
     * Links two nodes both ways with an offset: the first keeps the second in its l list and the
     * offset in f, and the second keeps the first in its k list. A later call on the same first
     * node overwrites f.
     */
    public static void connect(DependencyNode dependencyNode, DependencyNode dependencyNode2, int i) {
        dependencyNode.l.add(dependencyNode2);
        dependencyNode.f = i;
        dependencyNode2.k.add(dependencyNode);
    }

    /**
     * Maps an anchor's target to a node of the target widget's runs by the ordinal of the target's
     * e field: 1 and 3 give the start and end of the run in d, 2 and 4 the start and end of the
     * run in e, and 5 the dimension node of the run in e. No target, or any other ordinal, gives
     * null.
     */
    public static DependencyNode getTarget(ConstraintAnchor constraintAnchor) {
        ConstraintAnchor target = constraintAnchor.f;
        if (target != null) {
            ConstraintWidget constraintWidget = target.d;
            int type = CanvasUtils.ordinal(target.e);
            if (type == 1) {
                return constraintWidget.d.startAnchor;
            }
            if (type == 2) {
                return constraintWidget.e.startAnchor;
            }
            if (type == 3) {
                return constraintWidget.d.endAnchor;
            }
            if (type == 4) {
                return constraintWidget.e.endAnchor;
            }
            if (type == 5) {
                return constraintWidget.e.dependencyNode;
            }
        }
        return null;
    }

    /**
     * Like getTarget, but i picks the run (0 for the one in d, any other value for the one in e);
     * ordinals 1 and 2 give its start node, 3 and 4 its end node, and 5 or any other value gives
     * null.
     */
    public static DependencyNode getTargetForSide(ConstraintAnchor constraintAnchor, int i) {
        ConstraintAnchor target = constraintAnchor.f;
        if (target == null) {
            return null;
        }
        ConstraintWidget constraintWidget = target.d;
        WidgetRun widgetRun = i == 0 ? constraintWidget.d : constraintWidget.e;
        int type = CanvasUtils.ordinal(target.e);
        if (type != 1 && type != 2) {
            if (type != 3 && type != 4) {
                return null;
            }
            return widgetRun.endAnchor;
        }
        return widgetRun.startAnchor;
    }

    /**
     * Like connect, but the first node also lists this run's dimension node in l and stores the
     * offset in h and the given dimension dependency in i; both the second node and that dimension
     * dependency record the first node in their k lists.
     */
    public final void connectWithBarrier(DependencyNode dependencyNode, DependencyNode dependencyNode2, int i, DimensionDependency dimensionDependency) {
        dependencyNode.l.add(dependencyNode2);
        dependencyNode.l.add(this.dependencyNode);
        dependencyNode.h = i;
        dependencyNode.i = dimensionDependency;
        dependencyNode2.k.add(dependencyNode);
        dimensionDependency.k.add(dependencyNode);
    }

    /**
     * Wires this run's nodes from the widget's state, taking the first route that matches and
     * returning early: parent-filling for behaviour 4, direct anchor links once the size node has
     * j set, ratio or percent dependencies for behaviour 3, and finally anchor links through
     * connectWithBarrier while the size is still open.
     */
    public void applyConstraints() {
        ConstraintWidget constraintWidget = this.widget;
        boolean originalMeasures = constraintWidget.a;
        DimensionDependency dimensionDependency = this.dependencyNode;
        // When a is set, the widget's current o() size is fed to the dimension node before
        // anything else.
        if (originalMeasures) {
            dimensionDependency.d(constraintWidget.o());
        }
        boolean resolved = dimensionDependency.j;
        ArrayList dependents = dimensionDependency.k;
        ArrayList targets = dimensionDependency.l;
        DependencyNode end = this.endAnchor;
        DependencyNode start = this.startAnchor;
        if (!resolved) {
            ConstraintWidget current = this.widget;
            // Behaviour 4 inside a parent whose own o0[0] is 1 or 4 takes the parent's size minus
            // both margins. Example: parent o() 400 with margins 16 (H) and 24 (J) gives 360, with
            // start linked 16 after the parent's start and end linked 24 before its end.
            int behaviour = current.o0[0];
            this.resolvedSize = behaviour;
            if (behaviour != 3) {
                if (behaviour == 4) {
                    ConstraintWidget parent = current.S;
                    if (parent != null) {
                        int parentBehaviour = parent.o0[0];
                        if (parentBehaviour == 1 || parentBehaviour == 4) {
                            int size = parent.o() - this.widget.H.d() - this.widget.J.d();
                            connect(start, parent.d.startAnchor, this.widget.H.d());
                            connect(end, parent.d.endAnchor, -this.widget.J.d());
                            dimensionDependency.d(size);
                            return;
                        }
                    }
                }
                // Behaviour 1 takes the widget's own o() size.
                if (behaviour == 1) {
                    dimensionDependency.d(current.o());
                }
            }
        } else if (this.resolvedSize == 4) {
            ConstraintWidget current = this.widget;
            ConstraintWidget parent = current.S;
            if (parent != null) {
                int parentBehaviour = parent.o0[0];
                if (parentBehaviour == 1 || parentBehaviour == 4) {
                    connect(start, parent.d.startAnchor, current.H.d());
                    connect(end, parent.d.endAnchor, -this.widget.J.d());
                    return;
                }
            }
        }
        // With the size known and a set, the run needs only position links from its anchors, with
        // no barrier.
        if (dimensionDependency.j) {
            ConstraintWidget current = this.widget;
            if (current.a) {
                ConstraintAnchor[] anchors = current.P;
                ConstraintAnchor first = anchors[0];
                ConstraintAnchor firstTarget = first.f;
                if (firstTarget != null && anchors[1].f != null) {
                    // When v() is true, the margins go straight into the start and end f fields
                    // and no links are made.
                    if (current.v()) {
                        start.f = this.widget.P[0].d();
                        end.f = -this.widget.P[1].d();
                        return;
                    }
                    DependencyNode target = getTarget(this.widget.P[0]);
                    if (target != null) {
                        connect(start, target, this.widget.P[0].d());
                    }
                    DependencyNode target2 = getTarget(this.widget.P[1]);
                    if (target2 != null) {
                        connect(end, target2, -this.widget.P[1].d());
                    }
                    // Both nodes get b set after two-sided linking, even if one getTarget call
                    // returned null.
                    start.b = true;
                    end.b = true;
                    return;
                }
                if (firstTarget != null) {
                    DependencyNode target = getTarget(first);
                    if (target != null) {
                        connect(start, target, this.widget.P[0].d());
                        // With only the first anchor targeted, end follows start by the resolved
                        // size g; the second-anchor case below mirrors this with the negated size.
                        connect(end, start, dimensionDependency.g);
                        return;
                    }
                    return;
                }
                ConstraintAnchor second = anchors[1];
                if (second.f != null) {
                    DependencyNode target = getTarget(second);
                    if (target != null) {
                        connect(end, target, -this.widget.P[1].d());
                        connect(start, end, -dimensionDependency.g);
                        return;
                    }
                    return;
                }
                // A widget with neither anchor targeted that is not a Guideline sits p() after its
                // parent's start, but only if the anchor returned by g(7) has no target.
                if (!(current instanceof Guideline) && current.S != null && current.g(7).f == null) {
                    ConstraintWidget widget = this.widget;
                    connect(start, widget.S.d.startAnchor, widget.p());
                    connect(end, start, dimensionDependency.g);
                    return;
                }
                return;
            }
        }
        // Behaviour 3 adds size dependencies instead of a value: r of 2 ties the dimension node to
        // the parent's e-run dimension node, and r of 3 ties it to this widget's own e run.
        if (this.resolvedSize == 3) {
            ConstraintWidget current = this.widget;
            int matchType = current.r;
            if (matchType != 2) {
                if (matchType == 3) {
                    // When s is also 3, every node of both runs points its a field at this run,
                    // and w() and v() select which way the links between the two dimension nodes
                    // run.
                    if (current.s == 3) {
                        start.a = this;
                        end.a = this;
                        WidgetRun vertical = current.e;
                        vertical.startAnchor.a = this;
                        vertical.endAnchor.a = this;
                        dimensionDependency.a = this;
                        if (current.w()) {
                            targets.add(this.widget.e.dependencyNode);
                            this.widget.e.dependencyNode.k.add(dimensionDependency);
                            WidgetRun verticalRun = this.widget.e;
                            verticalRun.dependencyNode.a = this;
                            targets.add(verticalRun.startAnchor);
                            targets.add(this.widget.e.endAnchor);
                            this.widget.e.startAnchor.k.add(dimensionDependency);
                            this.widget.e.endAnchor.k.add(dimensionDependency);
                        } else {
                            if (this.widget.v()) {
                                this.widget.e.dependencyNode.l.add(dimensionDependency);
                                dependents.add(this.widget.e.dependencyNode);
                            } else {
                                this.widget.e.dependencyNode.l.add(dimensionDependency);
                            }
                        }
                    } else {
                        DependencyNode otherDimension = current.e.dependencyNode;
                        targets.add(otherDimension);
                        otherDimension.k.add(dimensionDependency);
                        this.widget.e.startAnchor.k.add(dimensionDependency);
                        this.widget.e.endAnchor.k.add(dimensionDependency);
                        dimensionDependency.b = true;
                        dependents.add(start);
                        dependents.add(end);
                        start.l.add(dimensionDependency);
                        end.l.add(dimensionDependency);
                    }
                }
            } else {
                ConstraintWidget parent = current.S;
                if (parent != null) {
                    DependencyNode parentDimension = parent.e.dependencyNode;
                    targets.add(parentDimension);
                    parentDimension.k.add(dimensionDependency);
                    dimensionDependency.b = true;
                    dependents.add(start);
                    dependents.add(end);
                }
            }
        }
        // Fallback while the size is open: the same anchor cases as above, but the second node of
        // each pair is linked through connectWithBarrier so it also lists the dimension node.
        ConstraintWidget current = this.widget;
        ConstraintAnchor[] anchors = current.P;
        ConstraintAnchor first = anchors[0];
        ConstraintAnchor firstTarget = first.f;
        if (firstTarget != null && anchors[1].f != null) {
            if (current.v()) {
                start.f = this.widget.P[0].d();
                end.f = -this.widget.P[1].d();
                return;
            }
            DependencyNode target = getTarget(this.widget.P[0]);
            DependencyNode target2 = getTarget(this.widget.P[1]);
            // Both anchors targeted and size open: this run registers itself on each target node
            // through b(this) and sets resolutionState to 4 instead of making links.
            if (target != null) {
                target.b(this);
            }
            if (target2 != null) {
                target2.b(this);
            }
            this.resolutionState = 4;
            return;
        }
        if (firstTarget != null) {
            DependencyNode target = getTarget(first);
            if (target != null) {
                connect(start, target, this.widget.P[0].d());
                // The end node is tied to start with offset 1 together with this run's dimension
                // node; the second-anchor case below mirrors it from end with -1.
                connectWithBarrier(end, start, 1, dimensionDependency);
                return;
            }
        } else {
            ConstraintAnchor second = anchors[1];
            if (second.f != null) {
                DependencyNode target = getTarget(second);
                if (target != null) {
                    connect(end, target, -this.widget.P[1].d());
                    connectWithBarrier(start, end, -1, dimensionDependency);
                    return;
                }
            } else if (!(current instanceof Guideline)) {
                ConstraintWidget parent = current.S;
                if (parent != null) {
                    connect(start, parent.d.startAnchor, current.p());
                    connectWithBarrier(end, start, 1, dimensionDependency);
                }
            }
        }
    }

    /**
     * Copies the start node's g to the widget's X when the container's t0 is 1, otherwise to Y;
     * the cast requires the widget to be a ConstraintWidgetContainer, or a ClassCastException is
     * thrown.
     */
    public void updateDimension() {
        ConstraintWidget constraintWidget = this.widget;
        int orientation = ((ConstraintWidgetContainer) constraintWidget).t0;
        DependencyNode start = this.startAnchor;
        if (orientation == 1) {
            constraintWidget.X = start.g;
            return;
        }
        constraintWidget.Y = start.g;
    }

    /**
     * Calls c() on the start node only; the end and dimension nodes are left untouched here.
     */
    public void reset() {
        this.startAnchor.c();
    }

    /**
     * Bounds a size by the widget's limits for axis i2 (0 reads u and v, any other value reads x
     * and y). Example: with v at 0 and u at 10, i of 5 returns 10; with v at 50, i of 80 returns
     * 50.
     */
    public final int clampSize(int i, int i2) {
        if (i2 == 0) {
            int i3 = this.widget.v;
            int iMax = Math.max(this.widget.u, i);
            if (i3 > 0) {
                iMax = Math.min(i3, i);
            }
            if (iMax != i) {
                return iMax;
            }
        } else {
            int i4 = this.widget.y;
            int iMax2 = Math.max(this.widget.x, i);
            if (i4 > 0) {
                iMax2 = Math.min(i4, i);
            }
            if (iMax2 != i) {
                return iMax2;
            }
        }
        return i;
    }

    /**
     * Returns the dimension node's g once j is set and 0 before that, so an unresolved run and a
     * zero size both read as 0.
     */
    public long getResolvedPosition() {
        DimensionDependency dimensionDependency = this.dependencyNode;
        if (dimensionDependency.j) {
            return dimensionDependency.g;
        }
        return 0L;
    }

    /**
     * The base run never reports itself solved; subclasses may override this.
     */
    public boolean isSolved() {
        return false;
    }

    /**
     * Places the run between two anchors once both target nodes have j set, and otherwise does
     * nothing. Both anchors need targets, because a null from getTarget makes the j read throw
     * NullPointerException. startPos is the start target plus its margin, endPos is the end target
     * minus its margin, and distance is the space between them.
     */
    public final void resolveCenter(ConstraintAnchor startConstraint, ConstraintAnchor endConstraint, int axis) {
        DependencyNode startTarget = getTarget(startConstraint);
        DependencyNode endTarget = getTarget(endConstraint);
        if (startTarget.j && endTarget.j) {
            int startPos = startConstraint.d() + startTarget.g;
            int endPos = endTarget.g - endConstraint.d();
            int distance = endPos - startPos;
            DimensionDependency dimensionDependency = this.dependencyNode;
            // An open size under behaviour 3 is computed here according to mode.
            if (!dimensionDependency.j && this.resolvedSize == 3) {
                int matchType = this.mode;
                if (matchType != 0) {
                    if (matchType != 1) {
                        if (matchType != 2) {
                            if (matchType == 3) {
                                ConstraintWidget current = this.widget;
                                WidgetRun horizontal = current.d;
                                WidgetRun vertical;
                                // Ratio mode applies unless both runs of the widget are behaviour
                                // 3 with mode 3. Example: ratio V of 2 and an other-run size of
                                // 100 give 200 on axis 0 and 50 on axis 1, rounded by adding 0.5
                                // before truncating.
                                if (horizontal.resolvedSize != 3 || horizontal.mode != 3 || (vertical = current.e).resolvedSize != 3 || vertical.mode != 3) {
                                    DependencyNode other = (axis == 0 ? current.e : horizontal).dependencyNode;
                                    if (other.j) {
                                        float ratio = current.V;
                                        int otherSize = other.g;
                                        dimensionDependency.d(axis == 1 ? (int) (otherSize / ratio + 0.5F) : (int) (ratio * otherSize + 0.5F));
                                    }
                                }
                            }
                        } else {
                            ConstraintWidget current = this.widget;
                            ConstraintWidget parent = current.S;
                            if (parent != null) {
                                DependencyNode parentDimension = (axis == 0 ? parent.d : parent.e).dependencyNode;
                                if (parentDimension.j) {
                                    float percent = axis == 0 ? current.w : current.z;
                                    // Percent of the parent's resolved size, then clamped.
                                    // Example: parent size 300 and percent 0.5 give 150.
                                    dimensionDependency.d(clampSize((int) (parentDimension.g * percent + 0.5F), axis));
                                }
                            }
                        }
                    } else {
                        dimensionDependency.d(Math.min(clampSize(dimensionDependency.m, axis), distance));
                    }
                } else {
                    dimensionDependency.d(clampSize(distance, axis));
                }
            }
            if (dimensionDependency.j) {
                int size = dimensionDependency.g;
                DependencyNode end = this.endAnchor;
                DependencyNode start = this.startAnchor;
                // If the size fills the distance exactly, start and end take the two anchor
                // positions directly.
                if (size == distance) {
                    start.d(startPos);
                    end.d(endPos);
                    return;
                }
                ConstraintWidget current = this.widget;
                float bias = axis == 0 ? current.c0 : current.d0;
                // Both sides anchored to the same node: centre the run on it.
                if (startTarget == endTarget) {
                    startPos = startTarget.g;
                    endPos = endTarget.g;
                    bias = 0.5F;
                }
                // Otherwise the spare space is split by bias (c0 on axis 0, d0 otherwise).
                // Example: startPos 0, endPos 100, size 40 and bias 0.5 give start 30 and end 70.
                start.d((int) ((endPos - startPos - size) * bias + (startPos + 0.5F)));
                end.d(start.g + dimensionDependency.g);
            }
        }
    }
}
