/*
 * Invokes the suspend block with its receiver and a Timestamp built from timing.delayMillis.
 */
package unnamed

class DelayedSuspendLambda(val block: suspend (SettingsProvider, androidx.compose.ui.geometry.Offset) -> Unit, val receiver: SettingsProvider, val timing: DelayTiming) {
    suspend fun run() {
      val elapsed = timing.delayMillis
      block(receiver, Timestamp(elapsed))
    }

}
