/*
 * Runs each task on a delegate executor, with mode choosing whether a RejectedExecutionException
 * is caught (mode 0) or reaches the caller (any other mode).
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ExecutorWrapper implements Executor {
   public final byte mode;
   public final Executor delegate;
   /**
    * Read only in mode 0, where it must implement RejectionHandler; other modes never touch it.
    */
   public final Object target;

   public ExecutorWrapper(Executor delegate, Object target, byte mode) {
      this.mode = mode;
      this.delegate = delegate;
      this.target = target;
   }

   @Override
   public void execute(Runnable runnable) {
      byte mode = this.mode;
      Executor delegate = this.delegate;
      switch(mode) {
      case 0:
         // a rejection is handed to the target instead of being thrown
         try {
            delegate.execute(runnable);
         } catch (RejectedExecutionException e) {
            ((RejectionHandler)this.target).onRejected(e);
         }
         break;
      default:
         delegate.execute(runnable);
      }

   }
}
