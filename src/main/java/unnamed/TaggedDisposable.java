/*
 * Disposable2 whose dispose undoes one of eleven registrations, picked by kind. Target is the
 * object the registration was made on, and argument is what was registered with it. Each case
 * casts both fields to the types it expects, so a kind paired with the wrong objects fails with
 * ClassCastException only when dispose runs.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import android.view.View;

import java.util.List;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;

public final class TaggedDisposable implements Disposable2 {
   public final byte kind;
   public final Object target;
   public final Object argument;

   public TaggedDisposable(Object target, Object argument, byte kind) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void dispose() {
      byte kind = this.kind;
      Object argument = this.argument;
      Object target = this.target;
      switch (kind) {
         case 0: {
            Registration registration = (Registration) target;
            Handle2 handle = (Handle2) argument;
            // The registration is expected to hold either a callback or a listener; the matching
            // handle entry is unlinked, and the case with neither is reported as unreachable.
            if (registration.callback != null) {
               handle.callbackEntry.unlink();
            } else if (registration.listener != null) {
               handle.listenerEntry.remove();
            } else {
               CoroutineGuard.error("Unreachable");
            }
            return;
         }
         case 1:
            ((ListItem) target).observers.removeObserver((Observer) argument);
            return;
         case 2: {
            Owner owner = (Owner) target;
            Listener2 listener = (Listener2) argument;
            owner.registry.unregister(listener);
            return;
         }
         case 3:
            ((HolderBinding) target).tracker.release(argument);
            return;
         case 4:
            // Detaches each item the Comparer holds when dispose runs, not a snapshot taken at
            // registration.
            for (ListItem item : (List<ListItem>) ((Comparer) target).getValue()) {
               ((Dispatcher3) argument).host().detach(item);
            }
            return;
         case 5: {
            MutableState state = (MutableState) target;
            SessionStartEvent startEvent = (SessionStartEvent) state.getValue();
            // If a session start is recorded, a pause event built from it is emitted when a bus is
            // given, and the state is cleared either way, so a second dispose emits nothing.
            if (startEvent != null) {
               SessionPauseEvent pauseEvent = new SessionPauseEvent(startEvent);
               EventBus callback = (EventBus) argument;
               if (callback != null) {
                  callback.tryEmitEvent(pauseEvent);
               }
               state.setValue(null);
            }
            return;
         }
         case 6:
            ((Bus) target).listeners.remove((Function1) argument);
            return;
         case 7: {
            ListenerRegistry registry = (ListenerRegistry) target;
            ListenerRegistry step = (ListenerRegistry) argument;
            // Cases 7 to 9 all work on a ListenerRegistry: 7 removes a sub-transition, while 8 and
            // 9 remove a child result.
            registry.getSubTransitions().remove(step);
            return;
         }
         case 8: {
            ListenerRegistry registry = (ListenerRegistry) target;
            DeferredAnimationHandle handler = (DeferredAnimationHandle) argument;
            DeferredAnimationData entry = handler.entryState.getValue();
            // The deferred entry may not exist yet, and then there is no result to remove.
            if (entry != null) {
               AnimationResult result = entry.result;
               registry.getChildren().remove(result);
            }
            return;
         }
         case 9: {
            ListenerRegistry registry = (ListenerRegistry) target;
            AnimationResult result = (AnimationResult) argument;
            registry.getChildren().remove(result);
            return;
         }
         default: {
            ViewHolder holder = (ViewHolder) target;
            View view = (View) argument;
            // attachCount drops on every dispose; only the call that brings it to zero clears the
            // view's callback and delegate and removes the attach listener, so earlier disposes
            // leave these hooks in place.
            if (--holder.attachCount == 0) {
               // reading the map makes sure the registry class is initialized
               WeakHashMap views = ViewTagRegistry.views;
               ViewAccess.setCallback(view, null);
               ViewDelegateHelper.setDelegate(view, null);
               view.removeOnAttachStateChangeListener(holder.attachListener);
            }
            return;
         }
      }
   }
}
