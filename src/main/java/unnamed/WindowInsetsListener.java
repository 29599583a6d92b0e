package unnamed;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

/** Callback for applying window insets to a view. */
public interface WindowInsetsListener {

  /**
   * Called with the view and its current insets, and returns the insets to use.
   */
  WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
