package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.media3.common.util.NetworkTypeObserver
import java.lang.ref.WeakReference

/** The lazy list a chapter list's items are added to. */
typealias Result2 = LazyListScope

fun NetworkTypeObserver.currentNetworkType(): Int = networkType

/** Weighted bandwidth samples kept for the percentile estimate (media3's SlidingPercentile state). */
class SlidingSamples {
    @JvmField val samples = ArrayList<Any?>()
    @JvmField var sortOrder = -1
    @JvmField var nextIndex = 0
    @JvmField var totalWeight = 0
}

/** A bandwidth meter's state; a network type change restarts the estimate from that type's initial bitrate. */
class BandwidthState(
    @JvmField val context: Context?,
    private val initialBitrates: Map<Int, Long>,
    private val onSample: (elapsedMs: Int, bytes: Long, bitrate: Long) -> Unit,
) {
    @JvmField var networkType = 0
    @JvmField var resetOnNetworkTypeChange = false
    @JvmField var countryCode: String? = null
    @JvmField var bitrateEstimate = 0L
    @JvmField var streamCount = 0
    @JvmField var sampleStartTimeMs = 0L
    @JvmField var sampleBytes = 0L
    @JvmField var totalElapsedMs = 0L
    @JvmField var totalBytes = 0L
    @JvmField val percentile = SlidingSamples()
    private var lastReportedBitrate = Long.MIN_VALUE

    fun initialBitrate(networkType: Int): Long = initialBitrates[networkType] ?: initialBitrates[0] ?: 1_000_000L

    fun notifyBandwidthSample(bytes: Long, elapsedMs: Int, bitrate: Long) {
        // An empty sample with an unchanged estimate is not reported again.
        if (elapsedMs == 0 && bytes == 0L && bitrate == lastReportedBitrate) return
        lastReportedBitrate = bitrate
        onSample(elapsedMs, bytes, bitrate)
    }
}

class MeterListener(@JvmField val meter: BandwidthState)

/** Network type changes reach the listener only while it is still referenced elsewhere. */
class WeakHolder(listener: MeterListener, @JvmField val monitor: NetworkTypeObserver) {
    @JvmField val listenerRef = WeakReference(listener)
    @JvmField val ref = listenerRef
    /** Where the listener is told of a change; the notifier's own thread unless set. */
    @JvmField var executor: java.util.concurrent.Executor = java.util.concurrent.Executor(Runnable::run)
}
