/*
 * Static wrappers: one sends a pending intent via PendingIntentSender, the other starts stylus
 * handwriting on a view.
 */
package unnamed

import android.app.PendingIntent
import android.view.View
import android.view.inputmethod.InputMethodManager

object Api34Impl {
    @JvmStatic
    fun sendPendingIntent(pendingIntent: PendingIntent) = PendingIntentSender.send(pendingIntent)

    @JvmStatic
    fun startStylusHandwriting(imm: InputMethodManager, view: View) = imm.startStylusHandwriting(view)
}
