package unnamed

import kotlinx.serialization.Serializable

/** The signed-in account's tokens, kept encrypted on the device. */
@Serializable
data class AuthSession(val accessToken: String, val refreshToken: String)
