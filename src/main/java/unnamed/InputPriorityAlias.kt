/*
 * Gives Compose's MutatePriority the name InputPriority; the alias adds no behavior.
 */
package unnamed

typealias InputPriority = androidx.compose.foundation.MutatePriority
