package unnamed

/** The encryption of a publication resource (its "encrypted" link property). */
data class EncryptionInfo(
    val algorithm: String,
    val compression: String?,
    val originalLength: Long?,
    val profile: String?,
    val scheme: String?,
)
