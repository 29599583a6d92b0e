/*
 * Runs a callable off the caller's thread and posts its result, or null if the call threw, to a
 * handler for delivery to the callback.
 */
package unnamed;

import android.os.Handler;

public final class AsyncCallTask implements Runnable {
   public TaskCallable callable;
   public Consumer3 callback;
   public Handler handler;

   /**
    * All three fields must be assigned before run is called; the callback runs on the handler's
    * thread, not on the thread that ran the callable.
    */
   @Override
   public final void run() {
      Object result = null;

      try {
         result = this.callable.call();
      } catch (Exception e) {
         // A failed call delivers null to the callback
      }

      Consumer3 callback = this.callback;
      this.handler.post(new TaskRunnable2(callback, result, (byte)11));
   }
}
