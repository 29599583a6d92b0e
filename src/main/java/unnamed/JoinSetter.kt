package unnamed

/** Sets a rule group's join ("and"/"or"). */
class JoinSetter(@JvmField val group: RuleGroup, @JvmField val kind: Byte) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        group.join.value = p1
    }
}
