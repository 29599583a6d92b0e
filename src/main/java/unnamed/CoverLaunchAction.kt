/*
 * Tap action that, when invoked, launches a coroutine in scope running IoFetchLambda with the
 * context, the title (null becomes empty), the source name, onSelect cast to take a MangaKey, and
 * coverId.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CoverLaunchAction(
    @JvmField val scope: CoroutineScope,
    @JvmField val context: Context,
    @JvmField val title: String?,
    @JvmField val sourceName: String?,
    @JvmField val onSelect: Function1<*, *>,
    @JvmField val coverId: Long,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch(
            block = { IoFetchLambda(context, title ?: "", sourceName, onSelect as (MangaKey) -> Unit, coverId).run() }
        )
    }
}
