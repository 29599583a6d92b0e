/*
 * Serializable per-account sync settings and status: server and identity, feature toggles that
 * default to on, mobile-data upload off, the last sync result and pending series.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class Account(
    val server: String,
    @JvmField
    val username: String,
    @JvmField
    val displayName: String,
    val userId: Long = 0,
    // per-feature sync toggles
    val syncLibrary: Boolean = true,
    val syncProgress: Boolean = true,
    val syncManga: Boolean = true,
    val uploadOnMobileData: Boolean = false,
    val lastSyncAt: Long? = null,
    val lastSyncError: String? = null,
    val unsyncedSeries: List<String> = emptyList(),
)
