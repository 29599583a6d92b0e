/*
 * Compares each new ReaderState with the previous one held in a shared reference: a changed
 * effective color repaints the fragment's view, and in reflowable layout a changed text zoom is
 * pushed to every page fragment and its web view. The new state is then stored for the next
 * comparison.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal class TextZoomUpdateLambda(
    private val owner: ReaderFragment,
    private val previousStateRef: Ref.ObjectRef<ReaderState?>
) : suspend (ReaderState) -> Unit {
    override suspend fun invoke(newState: ReaderState) {
        // The reference must already hold a state before the first call, otherwise this throws.
        val previousValue = previousStateRef.element!!
        // A background color, when set, takes precedence over the base color.
        val prevColor = previousValue.background?.argb ?: previousValue.baseColor.argb
        val newColor = newState.background?.argb ?: newState.baseColor.argb
        val newZoom = newState.textZoom

        if (prevColor != newColor) {
            owner.requireView().setBackgroundColor(newColor)
        }

        val mode = owner.layoutInfo().mode
        if (mode == LayoutMode.REFLOWABLE && previousValue.textZoom != newZoom) {
            val adapter = owner.pagerAdapter()
            if (adapter != null && !owner.config.skipZoomUpdate) {
                val fragments = adapter.fragments
                for (i in 0 until fragments.size()) {
                    fragments.prepare(i)
                    val page = fragments.get(i) as Fragment2
                    val pager = page as? ContinuationOwner
                    if (pager != null) {
                        // Converts the zoom factor to a whole percentage; for example, 1.15
                        // becomes 115.
                        val z = (100 * newZoom).roundToInt()
                        pager.textZoom = z
                        pager.webView?.settings?.textZoom = z
                    }
                }
            }
        }
        
        previousStateRef.element = newState
    }
}
