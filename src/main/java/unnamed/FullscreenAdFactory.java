/*
 * Builds fullscreen ads from an AdRequest, bound either to an Activity or to any Context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface FullscreenAdFactory {
  FullscreenAd createActivityAd(Activity activity, AdRequest adRequest);

  FullscreenAd createContextAd(Context context, AdRequest adRequest);
}
