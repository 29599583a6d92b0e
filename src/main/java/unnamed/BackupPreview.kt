package unnamed

/**
 * Сводка бэкапа.
 */
data class BackupPreview(
    val createdAt: Long,
    val books: Int,
    val series: Int,
    val annotations: Int,
    val includesFiles: Boolean,
    val appVersion: String,
)
