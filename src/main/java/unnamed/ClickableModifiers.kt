package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

object ClickableModifiers {
    /** Foundation's clickable; mask bits 0-2 leave enabled, label and role at their defaults. */
    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Role?, onClick: Function0<*>, mask: Int): Modifier =
        modifier.clickable(
            enabled = if (mask and 1 != 0) true else enabled,
            onClickLabel = if (mask and 2 != 0) null else onClickLabel,
            role = if (mask and 4 != 0) null else role,
            onClick = { onClick() },
        )

    /** Foundation's clickable with its own interaction source and indication. */
    @JvmStatic
    fun clickable(modifier: Modifier, interactionSource: MutableInteractionSource?, indication: Indication?, enabled: Boolean, onClick: () -> Unit): Modifier =
        modifier.clickable(interactionSource, indication, enabled = enabled, onClick = onClick)

    /** [clickable] as the Java screens call it: the role boxed as [RoleValue] (Kotlin's Role form is name-mangled). */
    @JvmStatic
    @JvmName("clickable")
    fun clickableRole(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: RoleValue?, onClick: Function0<*>, mask: Int): Modifier =
        clickable(modifier, enabled, onClickLabel, role?.role(), { onClick() }, mask)
}
