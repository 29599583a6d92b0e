/*
 * Gives WorkManager's ListenableWorker the second name BackgroundWorker in this package.
 */
package unnamed

typealias BackgroundWorker = androidx.work.ListenableWorker
