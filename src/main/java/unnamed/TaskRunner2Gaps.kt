package unnamed

import java.io.IOException
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope

/** OkHttp's asynchronous DNS callback (okhttp-android's AsyncDns, not served here). */
interface AsyncDns {
    interface Callback {
        fun onResponse(hostname: String, addresses: List<InetAddress>)
        fun onFailure(hostname: String, e: IOException)
    }
}

/** One host lookup through an OkHttp Dns whose answer goes to an AsyncDns callback. */
class StateMachineDnsCall(@JvmField val hostname: String, @JvmField val dns: okhttp3.Dns) {
    companion object {
        @JvmStatic
        fun a(callback: AsyncDns.Callback, call: StateMachineDnsCall) {
            try {
                callback.onResponse(call.hostname, call.dns.lookup(call.hostname))
            } catch (e: IOException) {
                callback.onFailure(call.hostname, e)
            }
        }
    }
}

/** The item id a screen task works on, held in a Compose state. */
typealias IdHolder = androidx.compose.runtime.State<*>

/** A screen model that runs its launched work by the first commit's kind code and optional item id. */
fun interface ScreenModelWork {
    suspend fun run(kind: Int, id: Any?)
}

/** The block a screen model's work is launched with; the model itself does the work. */
class ScreenModelTask(
    private val model: ScreenModel,
    private val id: Any?,
    completion: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    constructor(model: ScreenModel, completion: Any?, kind: Byte) : this(model, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) = (model as ScreenModelWork).run(kind.toInt(), id)
}

/** A controller whose mode a callback receives. */
interface ModeController

/** A controller paired with the mode code handed to a callback. */
class ControllerMode(@JvmField val controller: ModeController, @JvmField val kind: Byte)
