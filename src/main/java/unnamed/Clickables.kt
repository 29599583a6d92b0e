package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.runtime.Composer as RealComposer

/** The clickable modifier under the holder name the sheets call it by. */
object Clickables {
    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Role?, onClick: Function0<*>, mask: Int): Modifier =
        Clicks.clickable(modifier, enabled, onClickLabel, role, onClick, mask)
}

/** Vertical scrolling as the sheets call it; both hand on to [IconsAndScroll]. */
object Scrolling {
    @JvmStatic
    fun vertical(modifier: Modifier, state: ScrollState, enabled: Boolean): Modifier = IconsAndScroll.verticalScroll(modifier, state, enabled)

    @JvmStatic
    fun rememberState(composer: RealComposer, changed: Int, mask: Int): ScrollState = IconsAndScroll.rememberScroll(composer, changed, mask)
}
