/*
 * Fetches the platform AudioManager straight from the context's system services.
 */
package unnamed

import android.content.Context
import android.media.AudioManager

object AudioUtil {
    @JvmStatic
    fun audioManager(context: Context): AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
