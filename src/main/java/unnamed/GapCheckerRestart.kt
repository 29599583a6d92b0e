package unnamed

/** Recomposes the series gap checker with the arguments it was first called with. */
class GapCheckerRestart(
    @JvmField val series: Series,
    @JvmField val otherSeriesId: String,
    @JvmField val onClose: Function0<*>,
    @JvmField val onOpenBook: Function1<*, *>,
    @JvmField val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = Composer.of(p1)
        val flags = Composer.updateChangedFlags(changed or 1)
        ShelfRuleHelpers.SeriesGapChecker(series, otherSeriesId, onClose, onOpenBook, c, flags)
        return Unit
    }
}
