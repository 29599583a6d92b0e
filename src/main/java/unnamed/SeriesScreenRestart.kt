package unnamed

/** Recomposes the series screen with the arguments it was first called with. */
class SeriesScreenRestart(
    @JvmField val seriesId: String,
    @JvmField val onBack: Function0<*>,
    @JvmField val onOpenBook: Function1<*, *>,
    @JvmField val changed: Int,
    @JvmField val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = Composer.of(p1)
        val flags = Composer.updateChangedFlags(changed or 1)
        ShelfRuleHelpers.SeriesScreen(flags, c, seriesId, onBack, onOpenBook)
        return Unit
    }
}
