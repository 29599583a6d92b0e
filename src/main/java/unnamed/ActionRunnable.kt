/*
 * Dispatches a posted Runnable by its kind byte to one of nine actions on the held target, casting
 * the target to the type that branch expects, so a mismatched target and kind fail with
 * ClassCastException when run. The branches cover a pending-count decrement, paired pause/stop
 * lifecycle events, showing the soft keyboard, removing a view from its parent, and replaying a
 * queued batch of keyboard actions. Kinds above 7 fall to the else branch, which disposes the
 * target.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import org.readium.r2.navigator.R2WebView

// Runs one of several posted UI actions; kind picks which one.
class ActionRunnable(private val target: Any, private val kind: Byte) : Runnable {
    override fun run() {
        when (kind.toInt()) {
            0 -> {
                val state = target as ViewTracker
                state.pendingCount--
            }
            1 -> {
                val handle = target as ActivityPauseState
                val registry = handle.registry
                // ON_PAUSE is sent only when no resumed count remains, and pauseSent records it so
                // the stop check below can require it.
                if (handle.resumedCount == 0) {
                    handle.pauseSent = true
                    registry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE)
                }
                // ON_STOP needs both a zero started count and a pause already sent, so the stop
                // event never goes out ahead of the pause.
                if (handle.startedCount == 0 && handle.pauseSent) {
                    registry.handleLifecycleEvent(LifecycleEvent.ON_STOP)
                    handle.stopSent = true
                }
            }
            2 -> {
                val webView = target as R2WebView
                R2WebView.j(webView)
            }
            3 -> {
                val self = target as ViewRecycler
                ViewRecycler.runScheduled(self)
            }
            4 -> {
                val decoder = target as Stoppable
                decoder.stop()
            }
            5 -> {
                val view = target as View
                val ctx = view.context
                // "input_method" is the system service name for InputMethodManager, and flag 0
                // requests the keyboard with no extra options.
                val imm = ctx.getSystemService("input_method") as InputMethodManager
                imm.showSoftInput(view, 0)
            }
            6 -> {
                val ref = target as ViewHolderRef
                val view = ref.view
                val parent = view.parent
                // A view whose parent is not a ViewGroup is left attached as it is.
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
            7 -> {
                val handler = target as ImeInputHandler
                val bridge = handler.imeBridge
                // This is cleared first, so the handler no longer holds this run as its pending
                // runnable.
                handler.pendingRunnable = null
                val queue = handler.eventQueue
                val view = handler.view
                if (!view.isFocused) {
                    val activeFocus = view.rootView.findFocus()
                    // Another text editor holds the focus; drop the queued actions.
                    if (activeFocus != null && activeFocus.onCheckIsTextEditor()) {
                        queue.flush()
                        return
                    }
                }
                // Replays the queue to one net result: the last StartInput or StopInput sets both
                // flags, and a later Show or Hide changes only showKeyboard, unless StopInput was
                // the last of those. For example, [StopInput, ShowKeyboard] leaves restart=false
                // and show=false, so the keyboard is hidden and then input restarts.
                // [ShowKeyboard] alone only shows it.
                var restartInput: Boolean? = null
                var showKeyboard: Boolean? = null
                val items = queue.items
                val count = queue.count
                var i = 0
                while (i < count) {
                    val kbAction = items[i] as KeyboardAction
                    when (kbAction) {
                        KeyboardAction.StartInput -> {
                            restartInput = true
                            showKeyboard = true
                        }
                        KeyboardAction.StopInput -> {
                            restartInput = false
                            showKeyboard = false
                        }
                        KeyboardAction.ShowKeyboard, KeyboardAction.HideKeyboard -> {
                            if (restartInput != false) {
                                showKeyboard = kbAction == KeyboardAction.ShowKeyboard
                            }
                        }
                    }
                    i++
                }
                queue.flush()
                // A restart caused by StartInput runs before the keyboard is shown, while the
                // StopInput restart below runs after it is hidden.
                if (restartInput == true) {
                    bridge.inputMethodManager.value.restartInput(bridge.view)
                }
                if (showKeyboard != null) {
                    val keyboard = bridge.softKeyboard
                    if (showKeyboard) {
                        keyboard.show()
                    } else {
                        keyboard.hide()
                    }
                }
                if (restartInput == false) {
                    bridge.inputMethodManager.value.restartInput(bridge.view)
                }
            }
            else -> {
                val observer = target as DisposableHolder
                observer.dispose()
            }
        }
    }
}
