/*
 * On each animation frame, applies the animated value as an alpha to the owner's first and second
 * members, then redraws the owner's view.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Sets the alpha based on animation value.
 *
 */
public final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  public final Indicator owner;

  public AlphaAnimationListener(Indicator owner) {
    this.owner = owner;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // The value is cast to float and scaled, so 0.5 gives (int) 127.5 = 127.
    int alpha = (int) (255 * (float) animation.getAnimatedValue());
    owner.first.setAlpha(alpha);
    owner.second.setAlpha(alpha);
    owner.view.invalidate();
  }
}
