/*
 * Exposes WorkManager's Logger to this package under the name WorkLogger.
 */
package unnamed

typealias WorkLogger = androidx.work.Logger
