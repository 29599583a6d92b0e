package unnamed

/**
 * run ignores mode, so any byte value behaves the same.
 */
public class SettleLambda(val mode: Byte) {
  // Neither variant does any work; both complete immediately.
  suspend fun run() {
    when (mode) {
      0.toByte() -> Unit
      else -> Unit
    }
  }
}
