/*
 * Horizontal pass of a dependency-graph layout solver: each run owns start and end anchor nodes
 * and a dimension node for one widget. link resolves what it can of the width and x positions from
 * targets, margins, ratio, percent and min/max limits. When a ratio ties both axes, it may also
 * resolve the vertical run's height, and it returns early whenever a needed node is not ready.
 * computeDimensions does the ratio fitting into a shared scratch array, applyToWidget copies a
 * resolved start into the widget's x, and clear and reset drop resolution state.
 */
package unnamed;

import java.util.ArrayList;

public final class HorizontalRun extends WidgetRun {
    // Scratch buffer for the results of computeDimensions
    public static final int[] TEMP_DIMENSIONS = new int[2];

    public HorizontalRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    // Fits a box of the given ratio into the available span; side selects the axis that stays fixed (-1: best fit)
    public static void computeDimensions(int[] dimensions, int x1, int x2, int y1, int y2, float ratio, int side) {
        // Side 0 keeps the height and sets width to height*ratio, while side 1 keeps the width and
        // sets height to width*ratio. Side -1 tries a width of height*ratio first, then a height
        // of width/ratio: a 200x100 span with ratio 1.5 gives 150x100, and with ratio 3 gives
        // 200x67. If neither fits, or side is not -1, 0 or 1, the array keeps its previous
        // contents.
        int width = x2 - x1;
        int height = y2 - y1;
        if (side != -1) {
            if (side == 0) {
                dimensions[0] = (int) ((height * ratio) + 0.5f);
                dimensions[1] = height;
                return;
            } else {
                if (side != 1) {
                    return;
                }
                dimensions[0] = width;
                dimensions[1] = (int) ((width * ratio) + 0.5f);
                return;
            }
        }
        int ratioWidth = (int) ((height * ratio) + 0.5f);
        int ratioHeight = (int) ((width / ratio) + 0.5f);
        if (ratioWidth <= width) {
            dimensions[0] = ratioWidth;
            dimensions[1] = height;
        } else if (ratioHeight <= height) {
            dimensions[0] = width;
            dimensions[1] = ratioHeight;
        }
    }

    @Override
    public final void link(Linkable dependency) {
        // When the run type's ordinal is 3, none of this runs; the work goes to resolveCenter with
        // the widget's left and right anchors.
        if (RunTypeUtils.ordinalOf(this.runType) != 3) {
            DimensionNode dimension = this.dimension;
            boolean dimensionResolved = dimension.resolved;
            DependencyNode start = this.startAnchor;
            DependencyNode end = this.endAnchor;
            // Resolve a match-constraint width from a ratio or a percentage of the parent
            matchConstraints: {
                // This block only runs while the width is unresolved and resolvedSize is 3.
                // horizontalMatchDefault 2 takes the percent branch below, 3 takes the ratio
                // branches, and any other value leaves the width to the positioning step.
                if (!dimensionResolved && resolvedSize == 3) {
                    ConstraintWidget widget = this.widget;
                    int matchDefault = widget.horizontalMatchDefault;
                    if (matchDefault != 2) {
                        if (matchDefault == 3) {
                            int verticalDefault = widget.verticalMatchDefault;
                            // When the vertical default is neither 0 nor 3, the width comes
                            // straight from the vertical dimension's current value. With height
                            // 100 and ratio 2, ratioSide 0 gives 50, ratioSide 1 or -1 gives 200,
                            // and any other side resolves 0.
                            if (verticalDefault != 0 && verticalDefault != 3) {
                                int ratioSide = widget.ratioSide;
                                int size;
                                float height;
                                float ratio;
                                float scaled;
                                if (ratioSide != -1) {
                                    if (ratioSide == 0) {
                                        scaled = widget.verticalRun.dimension.value / widget.ratio;
                                        size = (int) (scaled + 0.5F);
                                    } else if (ratioSide != 1) {
                                        size = 0;
                                    } else {
                                        height = widget.verticalRun.dimension.value;
                                        ratio = widget.ratio;
                                        scaled = height * ratio;
                                        size = (int) (scaled + 0.5F);
                                    }
                                } else {
                                    height = widget.verticalRun.dimension.value;
                                    ratio = widget.ratio;
                                    scaled = height * ratio;
                                    size = (int) (scaled + 0.5F);
                                }
                                dimension.resolve(size);
                            } else {
                                // Otherwise both axes are solved together, depending on which of
                                // the four sides are connected to a target.
                                WidgetRun verticalRun = widget.verticalRun;
                                DependencyNode verticalStart = verticalRun.startAnchor;
                                DependencyNode verticalEnd = verticalRun.endAnchor;
                                boolean hasLeft = widget.left.target != null;
                                boolean hasTop = widget.top.target != null;
                                boolean hasRight = widget.right.target != null;
                                boolean hasBottom = widget.bottom.target != null;
                                int side = widget.ratioSide;
                                // With all four sides connected, the span comes from resolved
                                // values where an axis is already resolved, and otherwise from the
                                // first target plus or minus the margin. For example, horizontal 0
                                // to 300 and vertical 0 to 100 with ratio 2 and side -1 give width
                                // 200 and height 100.
                                if (hasLeft && hasTop && hasRight && hasBottom) {
                                    float ratio = widget.ratio;
                                    boolean verticalStartResolved = verticalStart.resolved;
                                    ArrayList verticalStartTargets = verticalStart.targets;
                                    int[] dims = HorizontalRun.TEMP_DIMENSIONS;
                                    // Resolved vertical anchors end the call here, whether or not
                                    // the horizontal anchors were ready.
                                    if (verticalStartResolved && verticalEnd.resolved) {
                                        if (start.readyToSolve && end.readyToSolve) {
                                            computeDimensions(dims, ((DependencyNode) start.targets.get(0)).value + start.margin,
                                                    ((DependencyNode) end.targets.get(0)).value - end.margin,
                                                    verticalStart.value + verticalStart.margin, verticalEnd.value - verticalEnd.margin,
                                                    ratio, side);
                                            dimension.resolve(dims[0]);
                                            this.widget.verticalRun.dimension.resolve(dims[1]);
                                            return;
                                        }
                                        return;
                                    }
                                    // There is no return after this block, so when all four
                                    // anchors are also ready, the step below computes again from
                                    // the targets and resolves both dimensions a second time.
                                    if (start.resolved && end.resolved) {
                                        if (!verticalStart.readyToSolve || !verticalEnd.readyToSolve) {
                                            return;
                                        }
                                        computeDimensions(dims, start.value + start.margin, end.value - end.margin,
                                                ((DependencyNode) verticalStartTargets.get(0)).value + verticalStart.margin,
                                                ((DependencyNode) verticalEnd.targets.get(0)).value - verticalEnd.margin, ratio, side);
                                        dimension.resolve(dims[0]);
                                        this.widget.verticalRun.dimension.resolve(dims[1]);
                                    }
                                    if (!start.readyToSolve || !end.readyToSolve || !verticalStart.readyToSolve || !verticalEnd.readyToSolve) {
                                        return;
                                    }
                                    computeDimensions(dims, ((DependencyNode) start.targets.get(0)).value + start.margin,
                                            ((DependencyNode) end.targets.get(0)).value - end.margin,
                                            ((DependencyNode) verticalStartTargets.get(0)).value + verticalStart.margin,
                                            ((DependencyNode) verticalEnd.targets.get(0)).value - verticalEnd.margin, ratio, side);
                                    dimension.resolve(dims[0]);
                                    this.widget.verticalRun.dimension.resolve(dims[1]);
                                } else if (hasLeft && hasRight) {
                                    if (!start.readyToSolve || !end.readyToSolve) {
                                        return;
                                    }
                                    float ratio = widget.ratio;
                                    int startValue = ((DependencyNode) start.targets.get(0)).value + start.margin;
                                    int endValue = ((DependencyNode) end.targets.get(0)).value - end.margin;
                                    if (side != -1 && side != 0) {
                                        if (side == 1) {
                                            int width = limitDimension(endValue - startValue, 0);
                                            int height = (int) (width / ratio + 0.5F);
                                            int limitedHeight = limitDimension(height, 1);
                                            dimension.resolve(height != limitedHeight ? (int) (limitedHeight * ratio + 0.5F) : width);
                                            this.widget.verticalRun.dimension.resolve(limitedHeight);
                                        }
                                    } else {
                                        int width = limitDimension(endValue - startValue, 0);
                                        int height = (int) (width * ratio + 0.5F);
                                        int limitedHeight = limitDimension(height, 1);
                                        dimension.resolve(height != limitedHeight ? (int) (limitedHeight / ratio + 0.5F) : width);
                                        this.widget.verticalRun.dimension.resolve(limitedHeight);
                                    }
                                } else if (hasTop && hasBottom) {
                                    if (!verticalStart.readyToSolve || !verticalEnd.readyToSolve) {
                                        return;
                                    }
                                    float ratio = widget.ratio;
                                    int startValue = ((DependencyNode) verticalStart.targets.get(0)).value + verticalStart.margin;
                                    int endValue = ((DependencyNode) verticalEnd.targets.get(0)).value - verticalEnd.margin;
                                    if (side != -1) {
                                        if (side == 0) {
                                            int height = limitDimension(endValue - startValue, 1);
                                            int width = (int) (height * ratio + 0.5F);
                                            int limitedWidth = limitDimension(width, 0);
                                            int finalHeight = width != limitedWidth ? (int) (limitedWidth / ratio + 0.5F) : height;
                                            dimension.resolve(limitedWidth);
                                            this.widget.verticalRun.dimension.resolve(finalHeight);
                                            break matchConstraints;
                                        }
                                        if (side != 1) {
                                            break matchConstraints;
                                        }
                                    }
                                    int height = limitDimension(endValue - startValue, 1);
                                    int width = (int) (height / ratio + 0.5F);
                                    int limitedWidth = limitDimension(width, 0);
                                    int finalHeight = width != limitedWidth ? (int) (limitedWidth * ratio + 0.5F) : height;
                                    dimension.resolve(limitedWidth);
                                    this.widget.verticalRun.dimension.resolve(finalHeight);
                                }
                            }
                        }
                    } else {
                        // The percent branch needs a parent whose horizontal dimension is
                        // resolved; a parent width of 400 with percentWidth 0.25 gives 100.5,
                        // truncated to 100.
                        ConstraintWidget parent = widget.parent;
                        if (parent != null) {
                            DependencyNode parentDimension = parent.horizontalRun.dimension;
                            if (parentDimension.resolved) {
                                float percent = widget.percentWidth;
                                dimension.resolve((int) (parentDimension.value * percent + 0.5F));
                            }
                        }
                    }
                }
            }
            boolean startReady = start.readyToSolve;
            ArrayList startTargets = start.targets;
            if (startReady) {
                boolean endReady = end.readyToSolve;
                ArrayList endTargets = end.targets;
                // Positioning needs both anchors ready to solve and runs only while the start, end
                // or width is still unresolved.
                if (endReady && (!start.resolved || !end.resolved || !dimension.resolved)) {
                    if (!dimension.resolved && resolvedSize == 3) {
                        ConstraintWidget widget = this.widget;
                        // Match default 0 outside a horizontal chain makes the width the gap
                        // between the targets. Start target 10 with margin 5 and end target 210
                        // with margin 0 resolve start 15, end 210 and width 195; both margins are
                        // added as stored.
                        if (widget.horizontalMatchDefault == 0 && !widget.isInHorizontalChain()) {
                            DependencyNode startTarget = (DependencyNode) startTargets.get(0);
                            DependencyNode endTarget = (DependencyNode) endTargets.get(0);
                            int startValue = startTarget.value + start.margin;
                            int endValue = endTarget.value + end.margin;
                            start.resolve(startValue);
                            end.resolve(endValue);
                            dimension.resolve(endValue - startValue);
                            return;
                        }
                    }
                    // When matchType is 1 and there are targets on both sides, the gap is clamped
                    // by wrapValue, raised to minWidth, and capped by maxWidth only when that is
                    // positive: gap 300, wrap 120, min 50 and max 100 give 100.
                    if (!dimension.resolved && resolvedSize == 3 && matchType == 1 && startTargets.size() > 0 && endTargets.size() > 0) {
                        DependencyNode startTarget = (DependencyNode) startTargets.get(0);
                        DependencyNode endTarget = (DependencyNode) endTargets.get(0);
                        int startValue = startTarget.value + start.margin;
                        int available = Math.min(endTarget.value + end.margin - startValue, dimension.wrapValue);
                        ConstraintWidget widget = this.widget;
                        int maxWidth = widget.maxWidth;
                        int size = Math.max(widget.minWidth, available);
                        dimension.resolve(maxWidth > 0 ? Math.min(maxWidth, size) : size);
                    }
                    if (dimension.resolved) {
                        // Place the resolved width between both targets according to the bias
                        DependencyNode startTarget = (DependencyNode) startTargets.get(0);
                        DependencyNode endTarget = (DependencyNode) endTargets.get(0);
                        int startValue = startTarget.value;
                        int startWithMargin = start.margin + startValue;
                        int endValue = endTarget.value;
                        int endWithMargin = end.margin + endValue;
                        float bias = this.widget.horizontalBias;
                        // A shared target forces bias 0.5 and drops the margins, centring the
                        // width on that point: target 150 and width 100 give start 100 and end
                        // 200. Otherwise, a span of 0 to 300 with width 100 and bias 0.5 gives
                        // start 100.
                        if (startTarget == endTarget) {
                            bias = 0.5F;
                        } else {
                            startValue = startWithMargin;
                            endValue = endWithMargin;
                        }
                        start.resolve((int) ((endValue - startValue - dimension.value) * bias + (startValue + 0.5F)));
                        end.resolve(start.value + dimension.value);
                    }
                }
            }
            return;
        }
        ConstraintWidget widget = this.widget;
        resolveCenter(widget.left, widget.right, 0);
    }

    @Override
    public final void applyToWidget() {
        DependencyNode start = this.startAnchor;
        // An unresolved start leaves x unchanged.
        if (start.resolved) {
            this.widget.x = start.value;
        }
    }

    @Override
    public final void clear() {
        // Also drops the run group, which reset keeps.
        this.runGroup = null;
        this.startAnchor.clear();
        this.endAnchor.clear();
        this.dimension.clear();
        this.hasDependency = false;
    }

    @Override
    public final boolean isSolved() {
        // The run is unsolved only when resolvedSize is 3 and the horizontal match default is not
        // 0, such as 2 in the percent branch.
        return this.resolvedSize != 3 || this.widget.horizontalMatchDefault == 0;
    }

    public final void reset() {
        // Unlike clear, this keeps the run group and the dimension's other fields; after clearing
        // the anchors, it sets only resolved to false on the three nodes.
        this.hasDependency = false;
        DependencyNode start = this.startAnchor;
        start.clear();
        start.resolved = false;
        DependencyNode end = this.endAnchor;
        end.clear();
        end.resolved = false;
        this.dimension.resolved = false;
    }

    @Override
    public final String toString() {
        return "HorizontalRun " + this.widget.debugName;
    }
}
