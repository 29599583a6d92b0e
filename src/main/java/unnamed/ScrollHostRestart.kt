package unnamed

import androidx.compose.ui.Modifier

/** Recomposes a scroll host (kind 3) or its fallback (kind 4) with the arguments it was first called with. */
class ScrollHostRestart(
    @JvmField val modifier: Modifier,
    @JvmField val content: ComposableLambda3,
    @JvmField val changed: Int,
    @JvmField val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = Composer.of(p1)
        val flags = Composer.updateChangedFlags(changed or 1)
        if (kind.toInt() == 4) ShelfRuleHelpers.FallbackScrollHost(modifier, content, c, flags) else ShelfRuleHelpers.ScrollHost(modifier, content, c, flags)
        return Unit
    }
}
