package unnamed

/** A state whose value can be written (Compose's MutableState). */
typealias ValueState<T> = androidx.compose.runtime.MutableState<T>

typealias LifecycleHost = androidx.lifecycle.LifecycleOwner

/** Compose's growable array. */
typealias ObjectVector = androidx.compose.runtime.collection.MutableVector<*>

/** WorkManager's "constraints not met" state, with the stop reason. */
typealias ConstraintsNotMetState = androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet
