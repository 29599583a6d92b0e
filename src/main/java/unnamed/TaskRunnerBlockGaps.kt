package unnamed

/** A waiter completed without a value when its task has run. */
typealias CompletionSignal = kotlinx.coroutines.CompletableDeferred<Any?>

/** Hands a state code to each listener of a list. */
object Dispatcher {
    @JvmStatic
    fun deliver(listeners: ArrayList<*>, code: Int) {
        for (listener in listeners) {
            @Suppress("UNCHECKED_CAST")
            (listener as (Int) -> Unit)(code)
        }
    }
}

/** A player's analytics collector as a posted task reaches it. */
class AnalyticsHost(@JvmField val analytics: PlayerAnalytics)

/** Media3's analytics collector with its event time and event sending open to the player's tasks. */
class PlayerAnalytics(clock: androidx.media3.common.util.Clock) : androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector(clock) {
    fun currentEventTime(): androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime = generateCurrentPlayerMediaPeriodEventTime()

    fun sendEvent(time: androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime, event: Int, action: ActionCallback2) =
        sendEvent(time, event, androidx.media3.common.util.ListenerSet.Event<androidx.media3.exoplayer.analytics.AnalyticsListener> { action.invoke(it) })
}
