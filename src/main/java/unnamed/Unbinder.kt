package unnamed

import android.content.Context
import android.content.ServiceConnection

// Unbinds a bound service connection once, from a posted runnable.
class Unbinder(private val context: Context, private val connection: ServiceConnection) {
    @JvmField var bound: Boolean = true

    companion object {
        @JvmStatic
        fun unbind(self: Unbinder) {
            if (self.bound) {
                self.bound = false
                self.context.unbindService(self.connection)
            }
        }
    }
}
