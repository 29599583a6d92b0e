package unnamed

/** Recomposes a magic shelf's book list with the arguments it was first called with. */
class ShelfBooksRestart(
    @JvmField val shelfId: String,
    @JvmField val onOpen: Function1<*, *>,
    @JvmField val onOpenSeries: Function1<*, *>,
    @JvmField val onEdit: Function1<*, *>,
    @JvmField val changed: Int,
    @JvmField val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = Composer.of(p1)
        val flags = Composer.updateChangedFlags(changed or 1)
        ShelfRuleHelpers.MagicShelfBooks(shelfId, onOpen, onOpenSeries, onEdit, c, flags)
        return Unit
    }
}
