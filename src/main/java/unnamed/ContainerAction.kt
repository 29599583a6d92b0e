package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The container's answer to a manga series migrated to another source (old id, new id): the
 * reading history recorded under the old series moves to the new one, as the server does when a
 * migration copies progress.
 */
class ContainerAction(private val container: AppContainer, private val kind: Byte) : (String, String) -> Unit {
    override fun invoke(from: String, to: String) {
        @Suppress("UNCHECKED_CAST")
        val stats = (container.settings.attrs as StateFlow<StatsState>).value
        if (stats.sessions.none { it.seriesId == from }) return
        container.settings.updateEntries(stats.sessions.map { if (it.seriesId == from) it.copy(seriesId = to) else it })
    }
}
