package unnamed

/** Recomposes a rule group editor with the arguments it was first called with. */
class RuleGroupEditorRestart(
    @JvmField val group: RuleGroup,
    @JvmField val depth: Int,
    @JvmField val onRemove: Function0<*>?,
    @JvmField val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = Composer.of(p1)
        val flags = Composer.updateChangedFlags(changed or 1)
        ShelfRuleHelpers.RuleGroupEditor(group, depth, onRemove, c, flags)
        return Unit
    }
}
