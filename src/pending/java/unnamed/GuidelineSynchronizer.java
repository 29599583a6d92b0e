/*
 * Keeps guideline entries in step with inset animations whose type mask shares bits with 519.
 * intercept records, for each animation, a four-bit mask of the sides whose start and end bounds
 * differ. update turns each recorded animation's fraction into per-side progress and pushes it,
 * with a target-to-group ratio, to the entries on changed sides. onDetached raises each group's
 * running count and onAttached lowers it, finishing a group when the count drops to zero.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GuidelineSynchronizer extends PipelineStage {
    public final ViewHolderRef owner;
    /**
     * Maps each animation state to its changed-side mask from intercept; onAttached removes the
     * entry.
     */
    public final HashMap changeFlags = new HashMap();

    public GuidelineSynchronizer(ViewHolderRef owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final void onAttached(AnimationState3 animationState3) {
        ArrayList arrayList = this.owner.groups;
        // Only animations whose type mask shares a bit with 519 are handled; any other animation
        // leaves the flags and counts alone.
        if ((animationState3.animationImpl.getTypeMask() & 519) != 0) {
            this.changeFlags.remove(animationState3);
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                GuidelineGroup guidelineGroup = (GuidelineGroup) arrayList.get(size);
                int count = guidelineGroup.runningCount;
                // A group finishes only when its count goes from 1 to 0. A count already at 0
                // moves to -1 without finishing.
                boolean wasRunning = count > 0;
                int remaining = count - 1;
                guidelineGroup.runningCount = remaining;
                if (wasRunning && remaining == 0) {
                    guidelineGroup.finish();
                }
            }
        }
    }

    @Override
    public final void onDetached(AnimationState3 animationState3) {
        ArrayList arrayList = this.owner.groups;
        if ((animationState3.animationImpl.getTypeMask() & 519) != 0) {
            // Raises every group's count, which the decrement in onAttached balances.
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                ((GuidelineGroup) arrayList.get(size)).runningCount++;
            }
        }
    }

    @Override
    public final WindowInsetsCompat update(WindowInsetsCompat windowInsetsCompat, List list) {
        ArrayList arrayList = this.owner.groups;
        // Each side defaults to a fraction of 1.0 when no listed animation changes it.
        RectF rectF = new RectF(1.0f, 1.0f, 1.0f, 1.0f);
        int changed = 0;
        // The list is walked from the end. When two animations flag the same side, the one at the
        // lower index is applied last and its fraction wins.
        for (int size = list.size() - 1; size >= 0; size--) {
            AnimationState3 animationState3 = (AnimationState3) list.get(size);
            Integer num = (Integer) this.changeFlags.get(animationState3);
            if (num != null) {
                int intValue = num.intValue();
                float fraction = animationState3.animationImpl.getFraction();
                if ((intValue & 1) != 0) {
                    rectF.left = fraction;
                }
                if ((intValue & 2) != 0) {
                    rectF.top = fraction;
                }
                if ((intValue & 4) != 0) {
                    rectF.right = fraction;
                }
                if ((intValue & 8) != 0) {
                    rectF.bottom = fraction;
                }
                // Collects every changed side, so entries on untouched sides are skipped below.
                changed |= intValue;
            }
        }
        // Target bounds combine the current insets for mask 519 and for mask 64.
        Bounds target = Bounds.combine(windowInsetsCompat.insetsImpl.getInsets(519), windowInsetsCompat.insetsImpl.getInsets(64));
        for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
            GuidelineGroup guidelineGroup = (GuidelineGroup) arrayList.get(size2);
            Bounds bounds = guidelineGroup.bounds;
            ArrayList entries = guidelineGroup.entries;
            for (int size3 = entries.size() - 1; size3 >= 0; size3--) {
                GuidelineEntry guidelineEntry = (GuidelineEntry) entries.get(size3);
                int side = guidelineEntry.side;
                // Each entry's side is one bit value (1, 2, 4 or 8), and only entries on a changed
                // side are updated.
                if ((side & changed) != 0) {
                    DrawState drawState = guidelineEntry.state;
                    // The first update after an entry was hidden marks it visible and shows its
                    // host view; 0 is View.VISIBLE.
                    if (!drawState.visible) {
                        drawState.visible = true;
                        AppHost appHost = drawState.view;
                        if (appHost != null) {
                            ((View) appHost.state).setVisibility(0);
                        }
                    }
                    if (side != 1) {
                        if (side != 2) {
                            if (side != 4) {
                                if (side == 8) {
                                    int bottom = bounds.bottom;
                                    // As with the other sides, the ratio is skipped when the
                                    // group's bound is zero or less.
                                    if (bottom > 0) {
                                        guidelineEntry.setRatio((float) target.bottom / bottom);
                                    }
                                    // The fraction is applied even when the ratio was skipped.
                                    guidelineEntry.setFraction(rectF.bottom);
                                }
                            } else {
                                int right = bounds.right;
                                if (right > 0) {
                                    guidelineEntry.setRatio((float) target.right / right);
                                }
                                guidelineEntry.setFraction(rectF.right);
                            }
                        } else {
                            int top = bounds.top;
                            if (top > 0) {
                                guidelineEntry.setRatio((float) target.top / top);
                            }
                            guidelineEntry.setFraction(rectF.top);
                        }
                    } else {
                        int left = bounds.left;
                        // The ratio is the target inset over the group's own inset. For example, a
                        // target of 48 over a bound of 24 gives 2.0, and a bound of 0 leaves the
                        // earlier ratio in place.
                        if (left > 0) {
                            guidelineEntry.setRatio((float) target.left / left);
                        }
                        guidelineEntry.setFraction(rectF.left);
                    }
                }
            }
        }
        // The insets pass through unchanged; this stage only drives the guidelines.
        return windowInsetsCompat;
    }

    @Override
    public final Transaction intercept(AnimationState3 animationState3, Transaction transaction) {
        if ((animationState3.animationImpl.getTypeMask() & 519) != 0) {
            // The end bounds are compared with the start bounds side by side.
            Bounds bounds = (Bounds) transaction.endValue;
            Bounds bounds2 = (Bounds) transaction.startValue;
            // One bit per side whose value differs: 1 left, 2 top, 4 right, 8 bottom.
            int flags = bounds.left != bounds2.left ? 1 : 0;
            if (bounds.top != bounds2.top) {
                flags |= 2;
            }
            if (bounds.right != bounds2.right) {
                flags |= 4;
            }
            if (bounds.bottom != bounds2.bottom) {
                flags |= 8;
            }
            // The mask is stored even when it is 0, in which case update touches no entries for
            // this animation.
            this.changeFlags.put(animationState3, flags);
        }
        // The transaction itself is returned unchanged.
        return transaction;
    }
}
