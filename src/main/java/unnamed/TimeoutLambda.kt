package unnamed

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import androidx.compose.ui.input.pointer.AwaitPointerEventScope as CoroutineScopeRef

public class TimeoutLambda(
  val timeoutMillis: Long,
  val holder: CoroutineScopeRef,
) {
  /**
   * If no continuation is pending when time runs out, nothing is resumed.
   */
  suspend fun run() {
    // Waits all but the last 8 ms, then the final 8 ms, before failing the pending continuation.
    delay(timeoutMillis - 8L)
    delay(8L)
    holder.continuation?.resumeWithException(WaitTimeoutException(timeoutMillis))
  }
}
