/*
 * Shares coroutine-backed executors and dispatchers plus three helper objects.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

class CoroutineExecutors(playbackUpdate: PlaybackUpdate) {
  /**
   * Uses one fewer thread than the cores, kept within 1 to 4: 8 cores give 4, 3 give 2, 1 gives 1.
   */
  val parallelExecutor = Dispatchers.Default
    .limitedParallelism(
      Math.max(1, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4))
    )
    .asExecutor()

  val defaultDispatcher = Dispatchers.Default

  val defaultExecutor = Dispatchers.Default.asExecutor()

  val bookTypeLookup = BookTypeLookup(20.toByte())

  val effectList = EffectList(14.toByte())

  val lock = Lock(9.toByte())
}
