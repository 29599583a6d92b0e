/*
 * Forwards a cancellation signal by kind: kind 0 cancels the target Job; any other kind marks a
 * non-null ReaderController's tracker CANCELLED and closes it.
 */
package unnamed

import android.os.CancellationSignal
import kotlinx.coroutines.Job

class CancelSignalListener(
  private val target: Any?,
  private val kind: Byte,
) : CancellationSignal.OnCancelListener {

  override fun onCancel() {
    when (kind) {
      0.toByte() -> (target as Job).cancel()
      else -> (target as ReaderController?)?.also {
        it.tracker?.changeStatus(Constants2.CANCELLED)
        it.tracker?.close(Constants2.CANCELLED)
      }
    }
  }
}
