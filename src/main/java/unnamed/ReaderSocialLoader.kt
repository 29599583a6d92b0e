/*
 * Loads comment threads for the reader and draws them as highlights. load stores threads only when
 * both flags are on, clears the cache and publishes an empty layer. loadComments resolves uncached
 * comments by CFI, caches them by id and applies all cached highlights.
 */
package unnamed

import android.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import top.almedor.plothaven.feature.reader.EbookReaderActivity

class ReaderSocialLoader(
  private val activity: EbookReaderActivity,
  private val socialEnabled: Boolean,
  private val scope: CoroutineScope,
  private val socialSink: SocialSink?,
) {
  suspend fun load(state: Pair<Boolean, *>) {
    val (active) = state
    activity.socialThreads.value = if (active && socialEnabled) {
      // Any failure, including a null lastTimestamp, yields an empty list instead of propagating.
      scope.runCatching {
        getAppContainer(activity).comments.loadComments(activity.lastTimestamp!!, AnchorKind.EPUB_CFI)
      }.getOrDefault(emptyList())
    } else {
      emptyList()
    }
    activity.cache.clear()
    when (socialSink) {
      is SocialLayerSink -> socialSink.publish(emptyList(), "social")
      else -> Unit
    }
  }

  suspend fun loadComments(pair: Pair<ReaderDocument, List<CommentItem>>) {
    val (document, items) = pair
    if (!(!items.isEmpty())) {
      return
    }
    delay(500)
    // Without a bookmark helper nothing is resolved and no decorations are applied.
    val resolver = activity.bookmarkHelper ?: return
    items.forEach { item ->
      if (activity.cache.containsKey(item.id)) {
        return@forEach
      }
      val cfi = item.cfi ?: return@forEach
      val range = resolver.locate(cfi, document)
      if (range != null) {
        val out = HighlightResolver.toHighlight(resolver, document, range)
        if (out != null) {
          activity.cache[item.id] = out
        }
      }
    }
    (socialSink as? EpubReaderFragment)?.applyDecorations(
      activity.cache.map { (id, out) ->
        Decoration(
          IdFormat.withPrefix(id, "social:"),
          out,
          DecorationStyle(Color.parseColor("#94a3b8"), false),
        )
      },
      "social",
    )
  }
}
