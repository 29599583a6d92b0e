/*
 * Reports a cancelled state exactly when the inherited value holds a CancelledResult.
 */
package unnamed;

public abstract class CancellableFuture extends Node22 implements Cancelable {
  @Override
  public final boolean isCancelled() {
    return this.value instanceof CancelledResult;
  }
}
