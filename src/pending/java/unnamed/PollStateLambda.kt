package unnamed

import kotlinx.coroutines.delay
import top.almedor.plothaven.feature.reader.EbookReaderActivity

// Samples the reader state eight times, 50 ms apart, keeping the latest value.
internal fun pollStateLambda(activity: EbookReaderActivity): suspend () -> Unit = {
    var last = activity.readerState.value
    repeat(8) {
        // The sampled value is kept only in a local, so the lambda mainly spends about 400 ms
        // across eight samples.
        delay(50L)
        val value = activity.readerState.value
        if (value != last) {
            last = value
        }
    }
}
