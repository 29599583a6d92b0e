/*
 * Wraps a platform DisplayCutout so that two wrappers are equal, and hash alike, exactly when
 * their cutouts are.
 */
package unnamed;

import android.view.DisplayCutout;

import java.util.Objects;

/** A display cutout, as the API 28 insets hand it out. */
public final class DisplayCutoutCompat {
    public final DisplayCutout displayCutout;

    public DisplayCutoutCompat(DisplayCutout displayCutout) {
        this.displayCutout = displayCutout;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals makes two wrappers that both hold null equal, while a null argument is
        // never equal.
        return o instanceof DisplayCutoutCompat && Objects.equals(displayCutout, ((DisplayCutoutCompat) o).displayCutout);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(displayCutout);
    }
}
