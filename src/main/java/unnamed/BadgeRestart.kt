package unnamed

import androidx.compose.ui.Modifier

/** Recomposes a badge with the arguments it was first called with. */
class BadgeRestart(
    @JvmField val text: String,
    @JvmField val modifier: Modifier,
    @JvmField val changed: Int,
    @JvmField val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = Composer.of(p1)
        val flags = Composer.updateChangedFlags(changed or 1)
        ShelfRuleHelpers.BadgeLabel(text, modifier, c, flags)
        return Unit
    }
}
