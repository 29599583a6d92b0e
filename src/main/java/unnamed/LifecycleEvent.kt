/*
 * Shorter names for androidx lifecycle types. LifecycleOwner and LifecycleSource are the same
 * interface.
 */
package unnamed

typealias LifecycleEvent = androidx.lifecycle.Lifecycle.Event
typealias LifecycleOwner = androidx.lifecycle.LifecycleOwner
typealias FlowStartMode = androidx.lifecycle.Lifecycle.State
typealias LifecycleRegistry = androidx.lifecycle.LifecycleRegistry
typealias LifecycleSource = androidx.lifecycle.LifecycleOwner
