package unnamed

/** Recomposes a rule editor (kind 29) or its value editor (kind 28) with the arguments it was first called with. */
class RuleEditorLambdas(
    @JvmField val rule: Rule,
    @JvmField val second: Any?,
    @JvmField val changed: Int,
    @JvmField val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = Composer.of(p1)
        val flags = Composer.updateChangedFlags(changed or 1)
        if (kind.toInt() == 28) {
            ShelfRuleHelpers.RuleValueEditor(rule, second as BookLibraryState, c, flags)
        } else {
            ShelfRuleHelpers.RuleEditor(rule, second as Function0<*>, c, flags)
        }
        return Unit
    }
}
