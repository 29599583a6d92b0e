/*
 * A suspend function object that calls host.runFirstTask for variant 0 and host.runSecondTask for
 * every other variant.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SuspendActionLambda2(
  val host: ActionSuspendHost,
  val variant: Byte
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    when (variant) {
      0.toByte() -> host.runFirstTask()
      else -> host.runSecondTask()
    }
  }
}
