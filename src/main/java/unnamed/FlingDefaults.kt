/*
 * Reads the platform's current scroll friction each time it is asked.
 */
package unnamed

import android.view.ViewConfiguration

object FlingDefaults {
    val friction: Float get() = ViewConfiguration.getScrollFriction()
}
