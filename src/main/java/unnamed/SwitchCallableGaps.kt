@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import android.view.ViewGroup
import androidx.compose.material3.SheetValue
import kotlinx.coroutines.CoroutineScope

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
