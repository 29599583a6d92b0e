/*
 * Makes WorkManager's DirectExecutor usable in this package under its own name.
 */
package unnamed

typealias DirectExecutor = androidx.work.DirectExecutor
