package unnamed

/** "Add rule" (kind 0) adds an empty rule; "Add group" (kind 1) a nested group that starts with one. */
class GroupAdders(@JvmField val group: RuleGroup, @JvmField val kind: Byte) : Function0<Unit> {
    override fun invoke() {
        if (kind.toInt() == 0) {
            group.rules.add(Rule())
        } else {
            val child = RuleGroup()
            child.rules.add(Rule())
            group.rules.add(child)
        }
    }
}
