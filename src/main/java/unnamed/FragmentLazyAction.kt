/*
 * A callable whose kind picks its action: kind 0 returns the fragment's parent fragment, and any
 * other kind runs a one-time start.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FragmentLazyAction(private val fragment: ContinuationOwner, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0.toByte() -> return fragment.requireParentFragment()
            else -> {
                // needsStart is cleared before anything else, so later calls skip this block and
                // return Unit. visibleState still becomes true when there is no view, but
                // onFirstStart is then never launched for that start.
                if (fragment.needsStart) {
                    fragment.needsStart = false
                    fragment.visibleState.value = true
                    if (fragment.view != null) {
                        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.onFirstStart() }
                    }
                }
                return Unit
            }
        }
    }
}
