package unnamed

import androidx.compose.foundation.gestures.ScrollScope

/** Lets a fling scroll an anchored drag: each scroll moves the owner's offset and reports what it consumed. */
class ScopeAdapter(val owner: FlingOwner, val scope: Scope, val kind: Int) : ScrollScope {
    override fun scrollBy(pixels: Float): Float {
        val newOffset = owner.newOffsetForDelta(pixels)
        val consumed = newOffset - owner.offset
        scope.dragTo(newOffset)
        return consumed
    }
}
