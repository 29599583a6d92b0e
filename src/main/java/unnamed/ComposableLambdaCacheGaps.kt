package unnamed

import androidx.collection.MutableScatterMap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composer as RealComposer

// The lazy-layout item content gaps of ComposableLambdaCache (Compose's LazyLayoutItemContentFactory):
// the cached content of one item and the composable that shows it.

/** One item's cached content (Compose's CachedItemContent): its index, key and content type, and its lambda once made. */
internal class ItemContentEntry(
    @JvmField val owner: ComposableLambdaCache,
    @JvmField var index: Int,
    @JvmField val key: Any?,
    @JvmField val tag: Any?,
) {
    @JvmField var lambda: Function2<*, *, *>? = null
}

/** The factory's item contents by key. */
internal typealias ItemContentMap = MutableScatterMap<Any?, ItemContentEntry>

/** The content lambda of a cached item: ItemContentLambda. */
internal fun ComposeLambdaWrapper(owner: ComposableLambdaCache, entry: ItemContentEntry) = ItemContentLambda(owner, entry)

/**
 * Shows the item at the entry's key under the key's saved state, following the key when the items move;
 * the entry leaves the cache when the content leaves the composition.
 */
internal class ItemContentLambda(private val owner: ComposableLambdaCache, private val entry: ItemContentEntry) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            composer.skipToGroupEnd()
            return
        }
        (composer as RealComposer).emit {
            val items = owner.factory.invoke() as IndexedList
            var index = entry.index
            if (index >= items.itemCount || items.getItemKey(index) != entry.key) {
                index = items.indexOf(entry.key)
                if (index != -1) entry.index = index
            }
            if (index != -1) {
                val item: @Composable () -> Unit = { items.drawItem(index, items.getItem(index)) }
                val content = ComposableLambda3(index, item, false)
                owner.scope.saveableStateProvider(entry.key ?: index, content, Composer.of(currentComposer), 0)
            }
            DisposableEffect(entry.key) {
                onDispose { owner.cache.remove(entry.key) }
            }
        }
    }
}
