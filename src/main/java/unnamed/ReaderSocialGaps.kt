package unnamed

import java.util.WeakHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import top.almedor.plothaven.feature.reader.EbookReaderActivity

/** The navigator the social marks go to; only the EPUB navigator draws decorations. */
typealias SocialSink = ReaderNavigator

typealias SocialLayerSink = EpubReaderFragment

fun EpubReaderFragment.publish(list: List<Decoration>, group: String) = applyDecorations(list, group)

private val threadStates = WeakHashMap<EbookReaderActivity, MutableStateFlow<List<CommentThread>>>()

/** The comment threads of the open book whose marks the reader shows. */
val EbookReaderActivity.socialThreads: MutableStateFlow<List<CommentThread>>
    get() = synchronized(threadStates) { threadStates.getOrPut(this) { MutableStateFlow(emptyList()) } }
