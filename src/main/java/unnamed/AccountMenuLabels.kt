package unnamed

/** The account menu's shared item labels; the account-only item is NodeSetter's "Sign out". */
object AccountMenuLabels {
    @JvmField val accountItemText = ComposableLambda3(-1_403_528_190, NodeSetter(1.toByte()), false)
}
