/*
 * Insets implementation with display cutout support. It can drop the cutout from the wrapped
 * platform insets or expose it as a DisplayCutoutCompat.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class WindowInsetsApi28 extends WindowInsetsImpl {

  public WindowInsetsApi28(WindowInsetsCompat consume, WindowInsets wi) {
    super(consume, wi);
  }

  public WindowInsetsApi28(WindowInsetsCompat consume, WindowInsetsApi28 src) {
    super(consume, src);
  }

  /**
   * @return these insets with the display cutout consumed.
   */
  @Override
  public WindowInsetsCompat toConsumedInsets() {
      // Consumes only the cutout and wraps the result as a new compat object.
      return WindowInsetsCompat.toWindowInsetsCompat(insets.consumeDisplayCutout(), null);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses instanceof rather than an exact class match, so subclasses can compare equal to this
    // type.
    if (!(o instanceof WindowInsetsApi28)) {
      return false;
    }
    WindowInsetsApi28 other = (WindowInsetsApi28) o;
    return Objects.equals(insets, other.insets)
        && Objects.equals(stableInsets, other.stableInsets)
        && equalsConsumed(consumed, other.consumed);
  }

  @Override
  public DisplayCutoutCompat getDisplayCutoutCompat() {
    DisplayCutout displayCutout = insets.getDisplayCutout();
    // Returns null when the platform reports no cutout.
    return displayCutout == null ? null : new DisplayCutoutCompat(displayCutout);
  }

  @Override
  public int hashCode() {
    // Hashes only the platform insets. Objects that are equal under equals have equal insets, so
    // this stays consistent with equals.
    return insets.hashCode();
  }
}
