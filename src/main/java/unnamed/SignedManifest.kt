package unnamed

import kotlinx.serialization.Serializable

/** The update server's manifest.json: a Base64 manifest payload and the Base64 signature over it. */
@Serializable
data class SignedManifest(val payload: String, val signature: String)
