package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** State of a queued chapter download; serial name as the app stores it. */
@Serializable
@SerialName("top.almedor.plothaven.data.manga.DownloadState")
enum class DownloadState { QUEUED, DOWNLOADING, DONE, FAILED }
