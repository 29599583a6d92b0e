@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import android.view.ViewGroup
import androidx.compose.material.icons.outlined.Headphones
import androidx.compose.material3.SheetValue
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.lifecycleScope

// The types and members SwitchCallable's cases call, under names of their own (the file imports them under its names).

val Widget.state: Widget get() = this

val Widget.confirmChange: (SheetValue) -> Boolean get() = confirmValueChange

/** The drag handle's expand action: the sheet animates to fully expanded. */
class SheetExpandTask(val sheet: Widget, val completion: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = sheet.expand()
}

/** Opens a book by its id. */
fun interface BookOpener {
    fun open(bookId: String)
}

/** Renders an item's data into a view group. */
fun interface ViewRenderer {
    fun render(group: ViewGroup, data: Any?)
}

class ViewRendererHost(val renderer: ViewRenderer)

/** okhttp's certificate chain lambdas: the peer chain cleaned by the pinner's cleaner (when it has one). */
object PinnerChains {
    fun a(pinner: okhttp3.CertificatePinner, peerCertificates: List<java.security.cert.X509Certificate>, hostname: String): List<java.security.cert.Certificate> =
        pinner.certificateChainCleaner?.clean(peerCertificates, hostname) ?: peerCertificates

    fun b(pinner: okhttp3.CertificatePinner, handshake: okhttp3.Handshake, address: okhttp3.Address): List<java.security.cert.Certificate> =
        pinner.certificateChainCleaner!!.clean(handshake.peerCertificates, address.url.host)
}

/** A node that keeps one entry per key, made on first use. */
class KeyedNode {
    var pendingByKey: KeyedEntries? = null
}

class KeyedEntries : HashMap<Any?, Any?>()

class KeyedEntry(val node: KeyedNode) {
    var reused: Boolean = true
}

/** Counts down its latch once per release. */
class CountdownHolder(val latch: java.util.concurrent.CountDownLatch) {
    fun release() = latch.countDown()
}

/** A count whose bits 27..30 carry the generation it belongs to. */
class GenerationCounter {
    val state = java.util.concurrent.atomic.AtomicInteger(0)
}

/** Shown while its shadow state is raised (from show until the parked caller is resumed). */
fun SessionState.isVisible(): Boolean = shadow.getValue() == true

/** The tooltip's dismiss, launched when its popup asks to close: the shown flag drops. */
@Suppress("UNUSED_PARAMETER")
fun ScreenLaunchCoroutine(state: SessionState, completion: kotlin.coroutines.Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit =
    { state.shadow.setValue(false) }

/** A composition's read observer; it records reads while enabled. */
fun interface Observer2 {
    fun onRead(value: Any?)
}

class ReadObserverHolder {
    var observer: Observer2? = null
    var enabled: Boolean = true
}

/** A reader over a composition's slots. */
class SlotReader(val slots: Array<Any?>)

/** A composer that can recompose its content against another slot reader, with its own read observer. */
class NestedComposer(var reader: SlotReader, private val content: () -> Unit) {
    val readObserver = ReadObserverHolder()
    var nodeCounts: IntArray? = null
    var pendingUpdates: Any? = null

    @Suppress("UNUSED_PARAMETER")
    fun recomposeContent(invalidations: Any?, changes: Any?) = content()
}

object Assertions3 {
    @JvmStatic fun sizeEquals(a: Long, b: Long): Boolean = a == b
}

object CollectionErrors {
    @JvmStatic fun fail(message: String): Nothing = throw NoSuchElementException(message)
}

class PendingRequests {
    val vector: RequestVector = androidx.compose.runtime.collection.MutableVector(arrayOfNulls(16), 0)
}

/** Bring-into-view state of a scrolling container: the requests waiting until their bounds are visible in the viewport. */
class LayoutHost2(private val scrollTarget: (Float) -> Float) {
    val pendingRequests = PendingRequests()
    var trackFocusedChild = false
    var focusedBounds: () -> Any? = { null }
    /** Packed IntSize of the viewport; -1 until measured. */
    var viewportSize: Long = -1L

    fun containerSize(): Long = viewportSize

    /** The offset (packed) that brings [bounds] into a container of [size]: zero when it already fits. */
    @Suppress("UNUSED_PARAMETER")
    fun bringIntoViewOffset(bounds: Any?, size: Long, origin: Long): Long {
        val b = bounds as? Bounds ?: return 0L
        val height = (size and 0xffffffffL).toInt()
        val dy = when {
            b.top < 0 -> b.top
            b.bottom > height -> minOf(b.bottom - height, b.top)
            else -> 0
        }
        return dy.toLong() and 0xffffffffL
    }

    /** The scroll delta still needed for the remaining requests. */
    @Suppress("UNUSED_PARAMETER")
    fun targetOffset(density: androidx.compose.ui.unit.Density, origin: Long): Float {
        val b = focusedBounds() as? Bounds ?: return 0f
        return scrollTarget((bringIntoViewOffset(b, viewportSize, 0L) and 0xffffffffL).toInt().toFloat())
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun isFullyVisible(host: LayoutHost2, bounds: Bounds, origin: Long, size: Long, defaults: Int): Boolean {
            val width = (host.viewportSize ushr 32).toInt()
            val height = (host.viewportSize and 0xffffffffL).toInt()
            return bounds.left >= 0 && bounds.top >= 0 && bounds.right <= width && bounds.bottom <= height
        }
    }
}

internal var FloatAnimatable.target: Float
    get() = floatValue
    set(value) { floatValue = value }

object FutureUtils {
    @JvmStatic fun headphonesIcon(): androidx.compose.ui.graphics.vector.ImageVector =
        androidx.compose.material.icons.Icons.Outlined.Headphones

    /** The coroutine scope of a lifecycle owner (an activity's lifecycleScope). */
    @JvmStatic fun scopeOf(owner: androidx.lifecycle.LifecycleOwner): CoroutineScope = owner.lifecycleScope
}
