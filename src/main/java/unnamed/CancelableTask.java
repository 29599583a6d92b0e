/*
 * Contract for a task that is started with execute and stopped with cancel.
 */
package unnamed;

public interface CancelableTask {
   void execute();

   void cancel();
}
