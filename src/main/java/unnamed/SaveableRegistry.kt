/*
 * Lets code name Compose's SaveableStateRegistry type as SaveableRegistry.
 */
package unnamed

typealias SaveableRegistry = androidx.compose.runtime.saveable.SaveableStateRegistry
