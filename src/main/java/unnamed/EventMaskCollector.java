/*
 * Keeps a collection of content-source events up to date as a flow emits them. After each emission
 * it recomputes a three-bit mask from the events held and sends it to the dispatcher's target.
 * Buffer-start, error-occurred and session-start events go to replace. Their matching end, clear,
 * stop and pause events hand their payload to track.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class EventMaskCollector implements FlowCollector {
   public final FlowCollection buffer;
   public final EventDispatcher dispatcher;

   public EventMaskCollector(FlowCollection flowCollection, EventDispatcher dispatcher) {
      this.buffer = flowCollection;
      this.dispatcher = dispatcher;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      ContentSource event = (ContentSource) value;
      // Events of any other type leave the collection unchanged, but the mask is still recomputed
      // and dispatched.
      if (!(event instanceof BufferStartEvent) && !(event instanceof ErrorOccurredEvent) && !(event instanceof SessionStartEvent)) {
         if (event instanceof BufferEndEvent) {
            this.buffer.track(((BufferEndEvent) event).payload);
         } else if (event instanceof ErrorClearedEvent) {
            this.buffer.track(((ErrorClearedEvent) event).payload);
         } else if (event instanceof SessionStopEvent) {
            this.buffer.track(((SessionStopEvent) event).payload);
         } else if (event instanceof SessionPauseEvent) {
            this.buffer.track(((SessionPauseEvent) event).delegate);
         }
      }

      else this.buffer.replace(event);
      Object[] eventMask = this.buffer.items;
      int eventCount = this.buffer.size;
      // Bit 1 is set for an error occurred, bit 2 for a buffer start and bit 4 for a session
      // start. For example, a held buffer start plus a session start gives 6, and an empty
      // collection dispatches 0.
      int mask = 0;

      for (int i = 0; i < eventCount; i++) {
         ContentSource eventEntry = (ContentSource) eventMask[i];
         if (eventEntry instanceof BufferStartEvent) {
            EventDispatcher var = this.dispatcher;
            // getClass only checks that the dispatcher is not null; the mask itself does not
            // depend on it.
            var.getClass();
            mask |= 2;
         } else if (eventEntry instanceof ErrorOccurredEvent) {
         	EventDispatcher var = this.dispatcher;
            var.getClass();
            mask |= 1;
         } else if (eventEntry instanceof SessionStartEvent) {
         	EventDispatcher var = this.dispatcher;
            var.getClass();
            mask |= 4;
         }
      }

      this.dispatcher.target.dispatch(mask);
      return Unit.INSTANCE;
   }
}
