/*
 * Suspending contract run with a Measurement and an ActionTask; isSuspendable defaults to true.
 */
package unnamed

public interface ScopedRunnable : BaseInterface {
  public suspend fun runScoped(measurement: Measurement, task: ActionTask)

  public fun isSuspendable(): Boolean = true
}
