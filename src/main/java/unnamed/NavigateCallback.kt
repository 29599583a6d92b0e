package unnamed

/** The library, history and releases tabs' (kinds 16, 17, 18) empty-state action: select the discover tab. */
class NavigateCallback(@JvmField val onTabSelected: (String) -> Unit, @JvmField val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            16, 17, 18 -> onTabSelected("discover")
            else -> throw IllegalStateException("NavigateCallback kind $kind")
        }
    }
}
