package unnamed

/** Observer of a lifecycle's events, as the Compose lifecycle effects register it. */
interface LifecycleObserver : androidx.lifecycle.LifecycleEventObserver
