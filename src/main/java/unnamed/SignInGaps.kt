package unnamed

/** The account as the sign-in reads it from the server; the permission flags it passes have no place in Account. */
@Suppress("UNUSED_PARAMETER")
fun Account(
    serverUrl: String, username: String, name: String, userId: Long,
    canSubmit: Boolean, canUpload: Boolean, canAdmin: Boolean, isOidcManaged: Boolean,
): Account = Account(server = serverUrl, username = username, displayName = name, userId = userId)
