package unnamed

/** Recomposes the link row with the arguments it was first called with. */
class LinkRowLambdas(
    @JvmField val label: String,
    @JvmField val onClick: Function0<*>,
    @JvmField val changed: Int,
    @JvmField val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = Composer.of(p1)
        val flags = Composer.updateChangedFlags(changed or 1)
        ShelfRuleHelpers.ActionLinkRow(label, onClick, c, flags)
        return Unit
    }
}
