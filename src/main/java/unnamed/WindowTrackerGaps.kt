/*
 * Keeps window-layout tracking state: activities by window token, registered by an attach listener
 * once a token exists, and a weakly keyed cache of each holder's last layout.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.view.View
import androidx.window.layout.WindowLayoutInfo
import java.util.WeakHashMap
import java.util.concurrent.Executor

/** What ActivityWindowLayoutTracker offers its callers (WindowLayoutTracker.java is the per-context consumer fan-out). */
interface WindowLayoutBackend {
    fun onWindowLayoutChanged(vr: Consumer3)
    fun addListener(context: Context, executor: Executor, vr: Consumer3)
}

open class WindowComponent {
    var callback: ComponentHolder? = null
    fun setListener(listener: ComponentHolder) { callback = listener }
}

class WindowComponentImpl : WindowComponent() {
    val activities = LinkedHashMap<IBinder, Activity>()
    /**
     * Both methods lock the map; unregisterActivity removes only the first entry whose value is
     * that activity.
     */
    fun registerActivity(token: IBinder, activity: Activity) { synchronized(activities) { activities[token] = activity } }
    fun unregisterActivity(activity: Activity) { synchronized(activities) { activities.values.remove(activity) } }
}

/** Registers the activity once its window is attached and has a token. */
class AttachStateListener(private val impl: WindowComponentImpl, private val activity: Activity) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // Removed first, so the listener acts once even when no token is found.
        v.removeOnAttachStateChangeListener(this)
        // A null window or token ends the call without registering.
        val token = activity.window?.attributes?.token ?: return
        impl.registerActivity(token, activity)
    }
    override fun onViewDetachedFromWindow(v: View) {}
}

/**
 * Weak keys let an entry go once its holder is unreferenced; setting null removes the entry rather
 * than storing null.
 */
private val holderLayouts = WeakHashMap<ActivityWindowHolder, WindowLayoutInfo>()
var ActivityWindowHolder.lastLayout: WindowLayoutInfo?
    get() = synchronized(holderLayouts) { holderLayouts[this] }
    set(v) { synchronized(holderLayouts) { if (v == null) holderLayouts.remove(this) else holderLayouts[this] = v } }
