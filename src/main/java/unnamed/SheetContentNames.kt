package unnamed

/** The submit button's label: ComposeBlockDispatcher's "Migrate" block (kind 25). */
object ComposeUtil {
    @JvmField val buttonContent = ComposableLambda3(-1_203_114_511, ComposeBlockDispatcher(25.toByte()), false)
}
