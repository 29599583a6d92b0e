package unnamed

import android.media.session.MediaSession
import android.os.IInterface

/**
 * A media session's framework token with the extra binder that legacy controllers talk to (media
 * compat's session token); equal when the framework tokens are.
 */
class SessionSource(@JvmField val token: MediaSession.Token, private val extraBinder: IInterface?) {
    fun sessionBinder(): IInterface? = extraBinder

    fun getExtraBinder(): SessionBinder? = extraBinder as? SessionBinder

    override fun equals(other: Any?): Boolean = other is SessionSource && other.token == token

    override fun hashCode(): Int = token.hashCode()
}
