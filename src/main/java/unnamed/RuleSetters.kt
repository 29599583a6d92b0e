package unnamed

/** The rule editor's setters: each writes the picked or typed text into one part of the rule. */
class RuleSetters(@JvmField val rule: Rule, @JvmField val kind: Byte) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val text = p1 as String
        when (kind.toInt()) {
            // field, condition
            10 -> rule.field = text
            11 -> rule.operator = text
            // relative amount's unit, range start and end
            8, 13 -> rule.valueEndState.value = text
            9 -> rule.valueStartState.value = text
            // a further choice of a list condition
            14 -> if (!rule.values.contains(text)) rule.values.add(text)
            // the single value (choices, yes/no, period, amount, typed value)
            else -> rule.value = text
        }
    }
}
