/*
 * Animation listener that, on each frame, builds window insets partway between a start set and an
 * end set and applies them to a view. The animator's fraction goes into the shared state's
 * progress, whose value drives the blend. Only the types in typeMask move; the rest keep their
 * start insets. A builder class chosen by the running SDK level is seeded with the start insets
 * and filled per type, and the result goes to TransitionHelper.applyInsets together with the
 * state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;

public final class WindowInsetsAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationState3 state;
    public final WindowInsetsCompat startInsets;
    public final WindowInsetsCompat endInsets;
    public final int typeMask;
    public final View targetView;

    public WindowInsetsAnimationUpdater(AnimationState3 state, WindowInsetsCompat startInsets, WindowInsetsCompat endInsets, int typeMask, View targetView) {
        this.state = state;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.typeMask = typeMask;
        this.targetView = targetView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        AnimationState3 compat = this.state;
        // The raw fraction is stored in the state's progress first; the value read back from it,
        // not the fraction, sets how far the insets have moved.
        compat.progress.setFraction(animatedFraction);
        float value = compat.progress.getValue();
        PathInterpolator pathInterpolator = TransitionHelper.INTERPOLATOR;
        int sdkInt = Build.VERSION.SDK_INT;
        InsetsBuilder insetsBuilder;
        // Picks the builder for the newest SDK level the device reaches; every builder starts from
        // the start insets.
        if (sdkInt >= 36) {
            insetsBuilder = new Api36InsetsBuilder(this.startInsets);
        } else if (sdkInt >= 35) {
            insetsBuilder = new Api35InsetsBuilder(this.startInsets);
        } else if (sdkInt >= 34) {
            insetsBuilder = new Api34InsetsBuilder(this.startInsets);
        } else if (sdkInt >= 31) {
            insetsBuilder = new Api31InsetsBuilder(this.startInsets);
        } else if (sdkInt >= 30) {
            insetsBuilder = new Api30InsetsBuilder(this.startInsets);
        } else if (sdkInt >= 29) {
            insetsBuilder = new Api29InsetsBuilder(this.startInsets);
        } else {
            insetsBuilder = new LegacyInsetsBuilder(this.startInsets);
        }
        // Types in the mask are moved from the start insets toward the end insets
        for (int i = 1; i <= 512; i <<= 1) {
            if ((this.typeMask & i) == 0) {
                insetsBuilder.set(i, this.startInsets.mImpl.getInsets(i));
            } else {
                Bounds sourceInsets = this.startInsets.mImpl.getInsets(i);
                Bounds targetInsets = this.endInsets.mImpl.getInsets(i);
                // For each edge, the start-minus-end difference is scaled by 1 - value and rounded
                // by adding 0.5 before the int cast, then passed with the start insets to
                // insetInsets. For example, top 100 to 0 at value 0.25 gives 100 * 0.75 + 0.5 =
                // 75.5, so 75, and at value 1 it gives 0.
                insetsBuilder.set(i, WindowInsetsCompat.insetInsets(sourceInsets, (int) (((sourceInsets.left - targetInsets.left) * (1.0f - value)) + 0.5d), (int) (((sourceInsets.top - targetInsets.top) * (1.0f - value)) + 0.5d), (int) (((sourceInsets.right - targetInsets.right) * (1.0f - value)) + 0.5d), (int) (((sourceInsets.bottom - targetInsets.bottom) * (1.0f - value)) + 0.5d)));
            }
        }
        WindowInsetsCompat insetsCompat = insetsBuilder.build();
        // The state is passed as a one-item list alongside the new insets.
        TransitionHelper.applyInsets(this.targetView, insetsCompat, Collections.singletonList(compat));
    }
}
