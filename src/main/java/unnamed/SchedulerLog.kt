/*
 * Holds the scheduler log tag, built once with WorkLogger's prefix.
 */
package unnamed

object SchedulerLog {
    @JvmField
    val TAG = WorkLogger.tagWithPrefix("Schedulers")
}
