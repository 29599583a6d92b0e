package unnamed

/** The remove icon of a rule (kind 3) or a group (kind 2): runs the removal its parent gave. */
class RemoveAction(@JvmField val onRemove: Function0<*>, @JvmField val kind: Byte) : Function0<Unit> {
    override fun invoke() {
        onRemove.invoke()
    }
}
