package unnamed

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Full backup payload — libraries + settings in one file.
 */
@Serializable
data class BackupContents(
  val version: Int = 1,
  val createdAt: Long,
  @Required val appVersion: String = "1.0.0-beta.4",
  val books: BookLibraryState,
  val manga: MangaState,
  val settings: AppSettings,
  val includesFiles: Boolean,
  val server: String? = null,
  /** Reading stats; a missing field decodes to the empty StatsState(). */
  val stats: StatsState = StatsState(),
)
