package unnamed

/** Recomposes the bottom bar with the arguments it was first called with. */
class BottomBarRestart(
    @JvmField val visible: Boolean,
    @JvmField val colors: TagColors,
    @JvmField val content: ComposableLambda3,
    @JvmField val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = Composer.of(p1)
        val flags = Composer.updateChangedFlags(changed or 1)
        ShelfRuleHelpers.BottomBarHost(visible, colors, content, c, flags)
        return Unit
    }
}
