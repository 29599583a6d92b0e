/*
 * Serializable preferences whose defaults are English, no enabled sources, NSFW hidden, setup
 * pending, auto-updates on, Wi-Fi-only downloads and two at once.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class MangaPrefs(
    @JvmField
    val language: String = "en",
    val enabledSources: Set<Long> = emptySet(),
    val showNsfw: Boolean = false,
    val setupDone: Boolean = false,
    val autoUpdateExtensions: Boolean = true,
    val downloadOnWifiOnly: Boolean = true,
    val parallelDownloads: Int = 2,
)
