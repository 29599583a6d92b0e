/*
 * Holds an icon toggle's arguments so that it can be drawn again later by invoking this object
 * with a composer as the first argument.
 */
package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

/** Recomposes an icon toggle with the arguments it was first called with. */
class IconToggleRestart(
    @JvmField val icon: ImageVector,
    @JvmField val description: String?,
    @JvmField val colors: TagColors,
    @JvmField val onClick: Function0<*>,
    @JvmField val active: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = Composer.of(p1)
        // Sets the low bit before the flags are updated. For example, a changed value of 6 becomes
        // 7.
        val flags = Composer.updateChangedFlags(changed or 1)
        ShelfRuleHelpers.IconToggle(icon, description, colors, onClick, active, enabled, c, flags, defaults)
        return Unit
    }
}
