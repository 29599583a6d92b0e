/*
 * Two static forwarders: one draws a spacer with the given composer and modifier, and the other
 * gets the app container from a context.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** App-level helpers of the shelf screens. */
object AppUi {
    @JvmStatic fun spacer(composer: Composer, modifier: Modifier) = UiHelpersKt.Spacer(composer, modifier)

    @JvmStatic fun appContainer(context: Context): AppContainer = getAppContainer(context)
}
