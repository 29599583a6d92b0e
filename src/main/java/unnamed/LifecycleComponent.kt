/*
 * Gives androidx's LifecycleOwner interface a second name.
 */
package unnamed

typealias LifecycleComponent = androidx.lifecycle.LifecycleOwner
