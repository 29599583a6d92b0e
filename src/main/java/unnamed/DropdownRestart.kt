/*
 * Holds the arguments of one dropdown selector call so that recomposition can repeat the call with
 * them. invoke unwraps the composer from its first argument and forwards the stored arguments
 * unchanged.
 */
package unnamed

import androidx.compose.ui.Modifier

/** Recomposes a dropdown selector with the arguments it was first called with. */
class DropdownRestart(
    @JvmField val placeholder: String,
    @JvmField val options: List<*>,
    @JvmField val selected: Any?,
    @JvmField val onSelect: Function1<*, *>,
    @JvmField val modifier: Modifier,
    @JvmField val groups: Map<*, *>?,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = Composer.of(p1)
        // The stored changed mask has bit 1 set before it is converted for the restarted call.
        val flags = Composer.updateChangedFlags(changed or 1)
        ShelfRuleHelpers.DropdownSelector(placeholder, options, selected, onSelect, modifier, groups, c, flags, defaults)
        return Unit
    }
}
