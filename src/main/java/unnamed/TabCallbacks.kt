package unnamed

/** The library tab's screens live on CommonUtils (categoryListScreen). */
typealias LibraryScreens = CommonUtils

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

/** The manga tab host's restart: composes it again with the same arguments. */
class TabScreenRestarter(
    private val selectedKey: String,
    private val discoverQuery: String,
    private val onTabSelected: (String) -> Unit,
    private val onDiscoverQueryChange: (String) -> Unit,
    private val onOpenItem: (String, String) -> Unit,
    private val onOpenSettings: () -> Unit,
    private val changed: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, flags: Any?) {
        TabScreens.TabScreen(selectedKey, discoverQuery, onTabSelected, onDiscoverQueryChange, onOpenItem, onOpenSettings, Composer.of(composer), changed or 1)
    }
}
