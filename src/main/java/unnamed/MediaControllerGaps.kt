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

    @Throws(RemoteException::class)
    fun registerCallbackListener(callback: MediaControllerCallbackStub)
}

fun SessionSource.extraBinder(): SessionBinder? = sessionBinder() as? SessionBinder

open class MediaControllerImpl(context: Context, @JvmField val sessionToken: SessionSource) {
    @JvmField val controller: MediaController = MediaController(context, sessionToken.token)
    @JvmField val token: SessionSource = sessionToken
    @JvmField val lock = Any()
    /** Callbacks registered through the legacy binder, with their stubs. */
    @JvmField val callbackMap = HashMap<Any, MediaControllerCallbackStub>()
    /** Callbacks waiting for the legacy binder. */
    @JvmField val pendingCallbacks = ArrayList<Any>()
}

/** API 29 and later: the framework controller answers everything the legacy binder did. */
class MediaControllerImplApi29(context: Context, sessionToken: SessionSource) : MediaControllerImpl(context, sessionToken)

fun Logger.warn(tag: String, message: String, error: Throwable?) {
    Log.w(tag, message, error)
}
