package unnamed

import kotlinx.coroutines.CoroutineScope
import top.almedor.plothaven.feature.reader.EbookReaderActivity

class ReaderSocialLoader(
  private val activity: EbookReaderActivity,
  private val socialEnabled: Boolean,
  private val scope: CoroutineScope,
  private val socialSink: SocialSink?,
) {
  suspend fun load(state: Pair<Boolean, *>) {
    val (active) = state
    // Any failure, including a null lastTimestamp, yields no annotations rather than throwing.
    activity.socialThreads.value = if (active && socialEnabled) {
      scope.runCatching {
        getAppContainer(activity).comments.loadComments(activity.lastTimestamp!!, AnchorKind.EPUB_CFI)
      }.getOrDefault(emptyList())
    } else {
      emptyList()
    }
    // Cleared on every load, whether comments loaded or not.
    activity.cache.clear()
    when (socialSink) {
      is SocialLayerSink -> socialSink.publish(emptyList(), "social")
      else -> Unit
    }
  }
}
