/*
 * Holds one integer state for the process and tells registered listeners when it changes.
 * getInstance creates the single instance lazily, and construction posts a DispatchTask carrying
 * the context onto the background executor. setState first prunes holders whose reference has been
 * cleared, updates the state under the lock, then schedules a TaskRunner for each listener on that
 * listener's own executor.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class ExecutorStateNotifier {
      public static ExecutorStateNotifier instance;
      public boolean initialized;
      public final Executor executor = ExecutorProvider.getBackgroundExecutor();
      public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
      public final Object lock = new Object();
      public int state = 0;

      public ExecutorStateNotifier(Context context) {
         this.executor.execute(new DispatchTask(this, context, (byte) 4));
      }

      /**
       * Synchronized on the class, so concurrent first calls create only one instance; later calls
       * ignore their context argument.
       */
      public static synchronized ExecutorStateNotifier getInstance(Context context) {
         ExecutorStateNotifier current = ExecutorStateNotifier.instance;
         if (current == null) {
            current = new ExecutorStateNotifier(context);
            ExecutorStateNotifier.instance = current;
         }
         return current;
      }

      public final int getState() {
         synchronized (this.lock) {
            return this.state;
         }
      }

      public final void setState(int newState) {
         CopyOnWriteArrayList listeners = this.listeners;
         // drop listeners whose referent has been collected
         for (WeakHolder holder : (CopyOnWriteArrayList<WeakHolder>) listeners) {
            if (holder.ref.get() == null) {
               listeners.remove(holder);
            }
         }

         Iterator iterator;
         synchronized (this.lock) {
            // The first call always notifies, even for 0, because initialized starts false; later
            // calls with an unchanged value return without notifying.
            if (this.initialized && this.state == newState) {
               return;
            }
            this.initialized = true;
            this.state = newState;
            // A CopyOnWriteArrayList iterator is a snapshot, so listeners are notified outside the
            // lock, and listeners added after this point are not notified in this round.
            iterator = this.listeners.iterator();
         }

         while (iterator.hasNext()) {
            WeakHolder holder = (WeakHolder) iterator.next();
            holder.executor.execute(new TaskRunner(holder, (byte) 28));
         }
      }
   }
