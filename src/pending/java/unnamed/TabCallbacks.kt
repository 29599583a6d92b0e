package unnamed

/** The manga tab host's callbacks over its onTabSelected, by kind. */
class IndexCallback(@JvmField val onTabSelected: (String) -> Unit, @JvmField val kind: Byte) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        when (kind.toInt()) {
            // The tab bar gives an index; the host selects the tab's key.
            6 -> onTabSelected(TabScreens.tabKeys[index])
            else -> throw IllegalStateException("IndexCallback kind $kind")
        }
    }
}
