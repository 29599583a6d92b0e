/*
 * Supplies the pieces of a popup host: aliases for Compose's popup position provider and
 * properties, and an overlay that runs its content in the caller's group. PopupContent shows a
 * Popup around a box with the given modifier, and PopupHostRestart calls PopupHost again. The
 * dismiss callback is read from a State each time it fires, so the popup calls the newest
 * onDismiss.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.State
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import androidx.compose.runtime.Composer as RealComposer

// ShelfRuleHelpers.PopupHost's names: Compose's popup position provider and properties, its overlay and restart.

typealias PopupPosition = PopupPositionProvider

typealias PopupStyle = PopupProperties

/** The overlay runs its content in the caller's group. */
@Suppress("UNCHECKED_CAST")
fun AppUi.overlayHost(content: Any, c: RealComposer, changed: Int) {
    (content as Function2<Any?, Any?, Any?>).invoke(c, changed and 0xe)
}

/** Kind 0: the popup at [position], dismissed through the latest onDismiss, showing a box with [modifier]. */
class PopupContent(
    private val position: PopupPosition, private val modifier: ViewModifier, private val style: PopupStyle,
    private val dismiss: State<Any?>, private val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as RealComposer
        val flags = changed as Int
        // Low two bits equal to 2 mean the inputs are unchanged, so the group may be skipped;
        // otherwise the popup is composed.
        if (c.shouldExecute((flags and 3) != 2, flags and 1)) {
            val popup: @androidx.compose.runtime.Composable () -> Unit = {
                Popup(position, { (dismiss.value as Function0<*>).invoke() }, style) { Box(modifier) }
            }
            @Suppress("UNCHECKED_CAST")
            (popup as (RealComposer, Int) -> Unit).invoke(c, 0)
        } else {
            c.skipToGroupEnd()
        }
        return Unit
    }
}

class PopupHostRestart(
    private val onDismiss: Function0<*>, private val modifier: ViewModifier, private val position: PopupPosition,
    private val style: PopupStyle, private val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // Setting bit 0 of the flags makes the repeated call run instead of skipping.
        ShelfRuleHelpers.PopupHost(onDismiss, modifier, position, style, Composer.of(composer), updateChangedFlags(changed or 1))
        return Unit
    }
}
