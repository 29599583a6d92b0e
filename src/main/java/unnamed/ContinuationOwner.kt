package unnamed

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A page fragment of the EPUB navigator: actions wait in [pending] until its resource has loaded
 * ([ready]); on its first start it shows and runs [onFirstStart].
 */
abstract class ContinuationOwner : Fragment() {
    @JvmField var ready: Boolean = false
    @JvmField val pending: ArrayList<Function0<*>> = ArrayList()
    var needsStart: Boolean = true
    val visibleState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** The resource this page shows; null before it has one. */
    abstract fun locator(): ChapterRef?

    abstract suspend fun onFirstStart()
}
