package unnamed

import android.os.Handler
import androidx.compose.ui.graphics.painter.Painter
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.source.LoadEventInfo

typealias ProgressHost = androidx.lifecycle.Lifecycle

typealias PainterImage = Painter

typealias ProvisionRequest = ExoMediaDrm.ProvisionRequest

fun ExoMediaDrm.provisionRequest(): ProvisionRequest = getProvisionRequest()

/** A DRM session as the provisioning manager sees it: its media DRM, its request handler and its error report. */
abstract class Callback3(@JvmField val drm: ExoMediaDrm, @JvmField val requestHandler: Handler) {
    @JvmField
    var currentProvisionRequest: ProvisionRequest? = null

    abstract fun reportError(errorCode: Int, e: Exception?)

    /** The provisioning manager that queued this session, and what the response handler reads. */
    @JvmField var importer: DocumentImporter? = null
    @JvmField var pendingToken: Any? = null
    @JvmField var state: Int = 2
    @JvmField val lock = Any()
    @JvmField var pendingHolder: DragEventWrapper? = null
    @JvmField var sessionId: ByteArray? = null
    @JvmField var pendingResponse: ByteArray? = null
    @JvmField val holder = EventListeners()
    @JvmField val provider = DrmKeyProvider(drm)

    /** States 3 (opened) and 4 (keys loaded) accept responses. */
    fun isRequestValid(): Boolean = state == 3 || state == 4

    /** Opens the session after provisioning; false when that fails. */
    abstract fun isPending(): Boolean

    /** Requests keys for the opened session. */
    abstract fun setActive(allowRetry: Boolean)

    abstract fun prepare()

    abstract fun onError(e: Throwable, thrownByExoMediaDrm: Boolean)
}

/** One provisioning or key request posted to the session's request handler. */
class RequestTask(@JvmField val taskId: Long, @JvmField val allowRetry: Boolean, @JvmField val startTimeMs: Long, @JvmField val request: Any) {
    @JvmField
    var errorCount: Int = 0
}

/** Load task ids come from media3's shared load id counter. */
object LoadIds {
    @JvmField
    val idSource: LoadIdSource = LoadIdSource()
}

class LoadIdSource {
    fun getAndIncrement(): Long = LoadEventInfo.getNewId()
}

/** The owner's lifecycle, by the Java getter name the image request code calls. */
fun androidx.lifecycle.LifecycleOwner.getLifecycle(): androidx.lifecycle.Lifecycle = lifecycle
