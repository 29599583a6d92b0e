package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;

import java.util.WeakHashMap;

/**
 * A running window insets animation (androidx core's WindowInsetsAnimationCompat): progress is its
 * fraction, read back through the animation's interpolator. attach gives a view its callback.
 */
public final class AnimationState3 {
    /** The callbacks attached to views, which the pre-API-30 update dispatch hands progress to. */
    public static final WeakHashMap<View, WindowInsetsAnimationCompat.Callback> callbacks = new WeakHashMap<>();

    public final WindowInsetsAnimationCompat animation;
    public final Progress progress;

    public AnimationState3(WindowInsetsAnimationCompat animation) {
        this.animation = animation;
        this.progress = new Progress(animation);
    }

    /** Sets the view's insets animation callback (ViewCompat.setWindowInsetsAnimationCallback). */
    public static void attach(View view, WindowInsetsAnimationCompat.Callback callback) {
        if (callback == null) {
            callbacks.remove(view);
        } else {
            callbacks.put(view, callback);
        }
        ViewCompat.setWindowInsetsAnimationCallback(view, callback);
    }

    /** The animation's fraction: set raw, read interpolated. */
    public static final class Progress {
        public final WindowInsetsAnimationCompat animation;

        public Progress(WindowInsetsAnimationCompat animation) {
            this.animation = animation;
        }

        public void setFraction(float fraction) {
            animation.setFraction(fraction);
        }

        public float getValue() {
            return animation.getInterpolatedFraction();
        }
    }
}
