package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import androidx.compose.runtime.Composer as RealComposer

/** The label and toggle action an expandable section's popup was remembered for. */
class ToggleActionE7(@JvmField val label: Any?, @JvmField val onToggle: Function0<*>, @JvmField val kind: Byte)

class ToggleHolderE7(@JvmField val action: ToggleActionE7)

/** Places the section's popup under its anchor, start-aligned. */
class PopupStateE7(@JvmField val holder: ToggleHolderE7) : PopupPositionProvider {
    override fun calculatePosition(anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection, popupContentSize: IntSize): IntOffset =
        IntOffset(if (layoutDirection == LayoutDirection.Ltr) anchorBounds.left else anchorBounds.right - popupContentSize.width, anchorBounds.bottom)
}

object PopupHostE7 {
    /** A Compose Popup at [state] showing [body]; [onDismiss] runs on back press / outside click per [options]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun show(state: PopupStateE7, onDismiss: Function0<*>, options: DialogOptions, body: ComposableLambda3, composer: RealComposer, changed: Int, default: Int) {
        val p = options.properties
        val content: @Composable () -> Unit = {
            Popup(state, { onDismiss.invoke() }, PopupProperties(dismissOnBackPress = p.dismissOnBackPress, dismissOnClickOutside = p.dismissOnClickOutside, securePolicy = p.securePolicy)) {
                body.invoke(Composer.of(currentComposer), 0)
            }
        }
        (content as (RealComposer, Int) -> Unit).invoke(composer, 0)
    }
}
