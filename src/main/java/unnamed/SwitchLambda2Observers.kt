package unnamed

// SwitchLambda2 kind 23: the observer TaggedDisposable kind 8 detaches is a deferred animation handle.
typealias StateObserver = DeferredAnimationHandle
