/*
 * Records the main looper's thread id once, at class initialisation.
 */
package unnamed

import android.os.Looper

object ThreadIds {
	@JvmField val mainThreadId: Long = Looper.getMainLooper().thread.id
}
