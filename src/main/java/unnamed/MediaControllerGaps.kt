package unnamed

import android.content.Context
import android.media.session.MediaController
import android.os.IInterface
import android.os.RemoteException
import android.util.Log

// Media compat's controller (MediaControllerCompat's implementations) as the merged helper's kind 25 holds it.

/** The legacy session's binder, asked before the framework controller. */
interface SessionBinder : IInterface {
    @Throws(RemoteException::class)
    fun playbackState(): PlaybackStateData?
}

fun SessionSource.extraBinder(): SessionBinder? = sessionBinder() as? SessionBinder

open class MediaControllerImpl(context: Context, @JvmField val sessionToken: SessionSource) {
    @JvmField val controller: MediaController = MediaController(context, sessionToken.token)
}

/** API 29 and later: the framework controller answers everything the legacy binder did. */
class MediaControllerImplApi29(context: Context, sessionToken: SessionSource) : MediaControllerImpl(context, sessionToken)

fun Logger.warn(tag: String, message: String, error: Throwable?) {
    Log.w(tag, message, error)
}
