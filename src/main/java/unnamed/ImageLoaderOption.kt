package unnamed

import coil3.Extras
import coil3.request.ImageResult
import coil3.request.transitionFactory
import coil3.transition.CrossfadeTransition
import coil3.transition.Transition
import coil3.transition.TransitionTarget

/** The image loader's transition extra. */
val imageOptionKey: Extras.Key<Transition.Factory> = Extras.Key.transitionFactory

/**
 * Transition factory; kind 0 crossfades results that did not come from the memory cache (as
 * CacheStrategyFactory kind 0 does), any other kind shows results at once.
 */
class ImageLoaderOption(kind: Byte) : Transition.Factory {
    private val factory = if (kind.toInt() == 0) CrossfadeTransition.Factory() else Transition.Factory.NONE

    override fun create(target: TransitionTarget, result: ImageResult): Transition = factory.create(target, result)
}
