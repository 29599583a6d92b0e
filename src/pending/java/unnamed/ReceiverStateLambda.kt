/*
 * Runs one of three actions chosen by mode. 0 calls syncInBackground on the app container's
 * component, and 1 runs StoreFlagLambda with true on the IO dispatcher. Any other value passes
 * enabled to PackageComponentToggler for RescheduleReceiver.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class ReceiverStateLambda(
  val context: Context,
  val mode: Byte,
  val enabled: Boolean,
) {
  suspend fun run() {
    when (mode) {
      0.toByte() -> getAppContainer(context).component.syncInBackground()
      1.toByte() -> {
        val store: AppStore = getAppContainer(context).store
        withContext(Dispatchers.IO) {
          StoreFlagLambda(store, true).run()
        }
      }

      else -> {
        val pm: PackageManager = context.packageManager
        // enabled is read only in this branch. Building the ComponentName from context targets the
        // receiver inside this app's own package.
        PackageComponentToggler.setEnabled(pm, ComponentName(context, RescheduleReceiver::class.java), enabled, ReceiverEnabledFunction)
      }
    }
  }
}
