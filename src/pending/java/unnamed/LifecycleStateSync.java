/*
 * Function over a map entry of observer key and observer state that steps that observer's
 * lifecycle state toward the tracker's state, one event at a time. Kind 0 moves the state down and
 * any other kind moves it up. Each loop stops once the states match, while the tracker is handling
 * an event, or once the observer has left the observer set. Around each dispatch a state is pushed
 * onto the tracker's parentStates list and removed afterwards.
 */
package unnamed;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class LifecycleStateSync implements Function1 {
   public final byte kind;
   public final LifecycleTracker holder;
   public final LifecycleSource owner;

   public LifecycleStateSync(LifecycleTracker holder, LifecycleSource owner, byte kind) {
      this.kind = kind;
      this.holder = holder;
      this.owner = owner;
   }

   public final Object invoke(Object whiteSpaceSequence) {
      switch (this.kind) {
         case 0:
            Map.Entry whiteSpaceSequence0 = (Map.Entry) whiteSpaceSequence;
            // These getClass() calls act only as null checks that throw NullPointerException.
            whiteSpaceSequence0.getClass();
            ObserverKey key = (ObserverKey) whiteSpaceSequence0.getKey();
            ObserverState value = (ObserverState) whiteSpaceSequence0.getValue();

            // Each pass re-reads value.state, so the loop advances only as far as dispatchEvent
            // changes that state.
            while (value.state.compareTo(this.holder.state) > 0 && !this.holder.handlingEvent) {
               InputContext observers = this.holder.observers;
               observers.getClass();
               key.getClass();
               // An observer removed during an earlier dispatch stops the loop here instead of
               // receiving further events.
               if (!((ObserverSet) observers.map).contains(key)) {
                  break;
               }

               EventCompanion companion = LifecycleEvent.Companion;
               LifecycleState current = value.state;
               companion.getClass();
               current.getClass();
               LifecycleEvent event;

               // Downward steps by ordinal: 2 gives ON_DESTROY, 3 gives ON_STOP and 4 gives
               // ON_PAUSE. For example, an observer at ordinal 4 above a tracker at ordinal 2
               // receives ON_PAUSE on the first pass.
               switch (current.ordinal()) {
                  case 2:
                     event = LifecycleEvent.ON_DESTROY;
                     break;
                  case 3:
                     event = LifecycleEvent.ON_STOP;
                     break;
                  case 4:
                     event = LifecycleEvent.ON_PAUSE;
                     break;
                  default:
                     event = null;
               }

               if (event == null) {
                  // Other ordinals have no downward event, so Precondition.fail is called and null
                  // is returned instead of Unit.
                  Precondition.fail(value.state, "no event down from ");
                  return null;
               }

               // Going down, the pushed value is the event's target state, not the observer's
               // current state.
               this.holder.parentStates.add(event.getTargetState());
               value.dispatchEvent(this.owner, event);
               CollectionsKt.removeLastOrNull(this.holder.parentStates);
            }

            return Unit.INSTANCE;
         default:
            whiteSpaceSequence0 = (Map.Entry) whiteSpaceSequence;
            whiteSpaceSequence0.getClass();
            key = (ObserverKey) whiteSpaceSequence0.getKey();
            value = (ObserverState) whiteSpaceSequence0.getValue();

            while (value.state.compareTo(this.holder.state) < 0 && !this.holder.handlingEvent) {
               InputContext observers = this.holder.observers;
               observers.getClass();
               key.getClass();
               if (!((ObserverSet) observers.map).contains(key)) {
                  break;
               }

               // Going up, the observer's current state is pushed before the event is chosen,
               // which is the reverse of the downward branch.
               this.holder.parentStates.add(value.state);
               EventCompanion companion = LifecycleEvent.Companion;
               LifecycleState current = value.state;
               companion.getClass();
               current.getClass();
               LifecycleEvent event;

               // Upward steps: ordinal 1 gives ON_CREATE, 2 gives ON_START and 3 gives ON_RESUME;
               // any other ordinal reaches Precondition.fail below.
               switch (current.ordinal()) {
                  case 1:
                     event = LifecycleEvent.ON_CREATE;
                     break;
                  case 2:
                     event = LifecycleEvent.ON_START;
                     break;
                  case 3:
                     event = LifecycleEvent.ON_RESUME;
                     break;
                  default:
                     event = null;
               }

               if (event == null) {
                  Precondition.fail(value.state, "no event up from ");
                  return null;
               }

               value.dispatchEvent(this.owner, event);
               CollectionsKt.removeLastOrNull(this.holder.parentStates);
            }

            return Unit.INSTANCE;
      }
   }
}
