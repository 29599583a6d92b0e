package unnamed

// Compose's Transition.onDisposed() under the names DisposeHandler gives it: onTransitionEnd(), then transitionState.transitionRemoved().

fun ListenerRegistry.clear() = finish()

val ListenerRegistry.owner: AnimatedState get() = target

/** TransitionState.transitionRemoved: like register, a plain state holder keeps nothing of the transition. */
fun AnimatedState.refresh() {}
