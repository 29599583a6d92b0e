package unnamed

/** Recomposes a chip with the arguments it was first called with. */
class ChipRestart(
    @JvmField val text: String,
    @JvmField val colors: TagColors,
    @JvmField val onClick: Function0<*>?,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
    @JvmField val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = Composer.of(p1)
        val flags = Composer.updateChangedFlags(changed or 1)
        ShelfRuleHelpers.Chip(text, colors, onClick, c, flags, defaults)
        return Unit
    }
}
