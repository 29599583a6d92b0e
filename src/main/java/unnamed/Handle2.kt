package unnamed

import androidx.activity.OnBackPressedCallback

/** An entry of a dispatcher's list; [unlink] (or [remove]) takes it out of that list. */
class DispatcherEntry<T>(private val list: MutableList<T>, private val value: T) {
    fun unlink() {
        list.remove(value)
    }

    fun remove() = unlink()
}

/** What was registered on a back dispatcher: a callback or a gesture listener, never both. */
class Registration(@JvmField val callback: OnBackPressedCallback?, @JvmField val listener: BackGestureHandler?)

/** A back handler's parts: the callback and gesture handler it enables, and their dispatcher entries. */
class Handle2(
    @JvmField val observer: OnBackPressedCallback,
    @JvmField val store: BackGestureHandler,
    @JvmField val callbackEntry: DispatcherEntry<OnBackPressedCallback>,
    @JvmField val listenerEntry: DispatcherEntry<BackGestureHandler>,
)
