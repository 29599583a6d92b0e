/*
 * A Disposable2 whose dispose action is chosen by the kind byte. Each kind releases its target in
 * its own way: unregistering a launcher, dismissing dialogs and disposing their compositions,
 * removing a view from its window manager, cancelling pending sessions or continuations, clearing
 * callbacks and subscriptions, stopping a frame loop, or clearing a listener registry. The target
 * is cast to the type that matches the kind, so pairing a kind with the wrong target throws
 * ClassCastException only when dispose runs.
 */
package unnamed

import android.view.View
import unnamed.ActivityLauncherHolder as ModelHolder
import top.almedor.plothaven.R

class DisposeHandler(
    val target: Any,
    val kind: Byte,
) : Disposable2 {
    override fun dispose() {
        // Kinds 0 to 14 have their own branches, and every other value falls into the else branch.
        when (kind.toInt()) {
            0 -> {
                val launcher = (target as ModelHolder).launcher
                if (launcher != null) {
                    launcher.unregister()
                } else {
                    // A launcher that is still null is reported through CoroutineGuard.fail
                    // instead of being skipped silently.
                    CoroutineGuard.fail("Launcher has not been initialized")
                }
            }

            1 -> {
                val dialog = target as PopupDialog
                // The dialog is dismissed before its layout's composition is disposed.
                dialog.dismiss()
                dialog.layout.disposeComposition()
            }

            2 -> {
                val dialogLayout = target as ContainerView
                dialogLayout.disposeComposition()
                // The lifecycle-owner tag is cleared before the view is removed from its window
                // manager.
                dialogLayout.setTag(R.id.view_tree_lifecycle_owner, null)
                dialogLayout.windowManager.removeViewImmediate(dialogLayout)
            }

            3 -> {
                val host = target as FloatingToolbarHost
                val lazyLayout = host.lazyLayout
                val session = lazyLayout.activeSession
                if (session != null) {
                    session.cancel()
                }
                // The lazy layout is reset whether or not a session was active.
                lazyLayout.reset()

                val actionMode = host.actionMode
                actionMode?.finish()
                // After finishing, the host drops its reference, so it no longer holds the
                // finished action mode.
                host.actionMode = null
            }

            4 -> {
                val dialogState = target as DialogHost
                // The pending value is cast to CloseSignal?, so null is skipped but a value of any
                // other type throws.
                val signalState = dialogState.pendingState.value as CloseSignal?
                signalState?.close()
            }

            5 -> {
                val continuation = (target as SessionState).pendingContinuation
                continuation?.cancel()
            }

            6 -> {
                (target as View).keepScreenOn = false
            }

            7 -> {
                (target as ReaderController).release()
            }

            8 -> {
                (target as CallbackSlot).callback = null
            }

            9 -> {
                val holder = target as SubscriptionHolder
                holder.subscription?.active = false
                holder.subscription = null
            }

            10 -> {
                val loop = target as FrameLoop
                // Stopped is set and the frame zeroed before update, so update sees the halted
                // state.
                loop.stopped = true
                loop.frame = 0
                loop.update()
            }

            11 -> {
                val sheet = target as SheetDialog
                sheet.dismiss()
                sheet.layout.disposeComposition()
            }

            12 -> {
                (target as ViewHolderBinder).unbind()
            }

            13 -> {
                (target as DeferredTarget).attach(null)
            }

            14 -> {
                val registry = target as ListenerRegistry
                registry.clear()
                registry.owner.refresh()
            }

            else -> {
                // Does the same clear and refresh as kind 14, but through a Step target treated as
                // a ListenerRegistry.
                val registry: ListenerRegistry = target as Step
                registry.clear()
                registry.owner.refresh()
            }
        }
    }
}
