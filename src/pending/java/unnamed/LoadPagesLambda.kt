package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.almedor.plothaven.feature.reader.EbookReaderActivity

// Runs the page loading on the IO dispatcher.
internal fun loadPagesLambda(activity: EbookReaderActivity, start: Int, end: Int): suspend () -> Any? = {
    withContext(Dispatchers.IO) { loadPages(activity, start, end) }
}
