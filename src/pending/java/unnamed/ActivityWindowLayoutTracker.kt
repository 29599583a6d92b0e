package unnamed

import android.app.Activity
import android.content.Context
import android.os.IBinder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ActivityWindowLayoutTracker(component: WindowComponentImpl?) : WindowLayoutBackend {

    private val component: WindowComponent? = component

    /**
     * Iterators work on a snapshot, so the loops below are not disturbed by concurrent adds.
     */
    private val callbacks = CopyOnWriteArrayList<ActivityWindowHolder>()

    init {
        component?.setListener(ComponentHolder(this, 11.toByte()))
    }

    /**
     * Unregisters the given consumer and stops tracking every activity that has no
     * remaining consumers.
     */
    override fun onWindowLayoutChanged(vr: Consumer3) {
        lock.withLock {
            // With no component nothing was ever stored, so there is nothing to remove.
            if (component == null) {
                return
            }
            // Matches are collected first and removed together, then each removed activity is
            // checked against what remains.
            val list = ArrayList<ActivityWindowHolder>()
            for (ur in callbacks) {
                if (ur.layoutCallback == vr) {
                    list.add(ur)
                }
            }
            callbacks.removeAll(list)
            // An activity stays registered with the component until its last consumer is removed.
            for (ur in list) {
                val activity = ur.activity
                var remove = true
                val iterator2 = callbacks.iterator()
                while (true) {
                    if (iterator2.hasNext()) {
                        if ((iterator2.next() as ActivityWindowHolder).activity == activity) {
                            remove = false
                            break
                        }
                    } else {
                        break
                    }
                }
                if (remove) {
                    (component as WindowComponentImpl).unregisterActivity(activity)
                }
            }
        }
    }

    /**
     * Registers a listener to receive updates about changes in the window layout for the
     * [Activity] associated with the [Context].
     *
     * If the [Context] is associated with a [Activity], updates will be delivered when the
     * window layout changes.
     *
     * If the [Context] is not associated with a [Activity], computation will be completed immediately
     * with an empty layout.
     * @param executor The executor to run the callback on.
     * @param context The parent context - preferably the hosting activity.
     * @param vr consumer to be registered for the [Context].
     * @see [onWindowLayoutChanged]
     */
    override fun addListener(context: Context, executor: Executor, vr: Consumer3) {
        // Non-Activity contexts get an empty layout at once and are never stored, so removing them
        // later does nothing.
        val activity = context as? Activity
        if (activity == null) {
            vr.accept(EmptyList(emptyList()))
            return
        }
        // The lock is shared by every instance through the companion, and it is released in
        // finally even if a callback throws.
        lock.lock()
        try {
            if (component == null) {
                vr.accept(EmptyList(emptyList()))
            } else {
                // The check runs before the new holder is added, otherwise the new holder would
                // match itself.
                var containsWindowListeners = false
                if (callbacks.isNotEmpty()) {
                    val iterator = callbacks.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().activity == activity) {
                            containsWindowListeners = true
                            break
                        }
                    }
                }
                val ur = ActivityWindowHolder(activity, executor, vr)
                callbacks.add(ur)
                // The activity is already tracked. The new consumer gets the cached layout
                // replayed, taken from the earliest holder, because the new one sits last.
                if (containsWindowListeners) {
                    var o: ActivityWindowHolder? = null
                    val iterator = callbacks.iterator()
                    while (iterator.hasNext()) {
                        val cand = iterator.next() as ActivityWindowHolder
                        if (activity == cand.activity) {
                            o = cand
                            break
                        }
                    }
                    val ur1: ActivityWindowHolder? = o
                    val lastLayout = ur1?.lastLayout
                    // With no layout received yet, the new consumer waits for the next update.
                    if (lastLayout != null) {
                        ur.lastLayout = lastLayout
                        ur.executor.execute(DispatchTask(ur, lastLayout, 9.toByte()))
                    }
                } else {
                    // First consumer for this activity, so the activity itself must be registered.
                    val impl: WindowComponentImpl =
                        component as WindowComponentImpl
                    val window = activity.window
                    var token: IBinder? = null
                    if (window != null) {
                        val attributes = window.attributes
                        if (attributes != null) {
                            token = attributes.token
                        }
                    }
                    // The window token exists only once the window is attached. Otherwise
                    // registration waits for the attach-state listener.
                    if (token != null) {
                        impl.registerActivity(token, activity)
                    } else {
                        val zx = AttachStateListener(impl, activity)
                        activity.window.decorView.addOnAttachStateChangeListener(zx)
                    }
                }
            }
        } finally {
            lock.unlock()
        }
    }

    companion object {
        @Volatile
        var instance: ActivityWindowLayoutTracker? = null

        private val lock = ReentrantLock()
    }
}
