/*
 * Base for helpers that keep two untyped slots, primary and secondary, whose contents depend on
 * the constructor used: a Context, a ReaderActivityHost or a two-int array. Each method casts the
 * slots to the type it expects, so a method works only on an instance built for it. Subclasses
 * supply the intent filter, the offsets, the count and the refresh logic.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import android.view.MenuItem

abstract class ReceiverRegistrar {

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor() {
        secondary = IntArray(2)
    }

    constructor(context: Context) {
        primary = context
    }

    constructor(host: ReaderActivityHost) {
        secondary = host
    }

    fun register() {
        // Unregistering first means repeated calls do not stack receivers. An empty filter
        // registers nothing, but any old receiver has still been removed.
        unregister()
        val filter = createIntentFilter()
        if (filter.countActions() == 0) return
        var receiver = primary as ReceiverCallback?
        if (receiver == null) {
            // The callback is created lazily and kept in primary, so that unregister can find it
            // later.
            receiver = ReceiverCallback(this, 1.toByte())
            primary = receiver
        }
        (secondary as ReaderActivityHost).context.registerReceiver(
            receiver, filter,
        )
    }

    fun unregister() {
        val existing = primary as ReceiverCallback? ?: return
        // An IllegalArgumentException from unregisterReceiver is ignored, and primary is cleared
        // in either case.
        try {
            (secondary as ReaderActivityHost).context.unregisterReceiver(existing)
        } catch (_: IllegalArgumentException) {
        }
        primary = null
    }

    fun wrapMenuItem(template: MenuItem): MenuItem {
        if (template !is MenuItemKey) return template
        var cache = secondary as MenuItemCache?
        if (cache == null) {
            cache = MenuItemCache(0)
            secondary = cache
        }
        // Each MenuItemKey maps to one cached wrapper, so repeated calls with the same item return
        // the same instance.
        var wrapped = cache.get(template) as MenuItem?
        if (wrapped == null) {
            wrapped = WrappedMenuItem(primary as Context, template)
            (secondary as MenuItemCache).put(template, wrapped)
        }
        return wrapped
    }

    // Reuses the shared two-slot array; null unless both are non-negative and distinct.
    fun selectionRange(start: Int, end: Int): IntArray? {
        if (start >= 0 && end >= 0 && start != end) {
            // Works only when secondary holds the array made by the no-argument constructor;
            // callers get that same array back each time, not a copy.
            val range = secondary as IntArray
            range[0] = start
            range[1] = end
            return range
        }
        return null
    }

    fun getText(): String {
        val text = primary as String?
        if (text != null) {
            return text
        }
        throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }

    abstract fun createIntentFilter(): IntentFilter
    abstract fun computeOffsets(position: Int): IntArray?
    abstract fun getCount(): Int
    abstract fun getRangeFor(index: Int): IntArray?
    abstract fun refresh()
}
