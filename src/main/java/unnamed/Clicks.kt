package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

object Clicks {
    /** Foundation's clickable; mask bits 0-2 leave enabled, label and role at their defaults. */
    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Role?, onClick: Function0<*>, mask: Int): Modifier =
        ClickableModifiers.clickable(modifier, enabled, onClickLabel, role, { onClick() }, mask)
}
