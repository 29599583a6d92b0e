package unnamed

public interface ScopedRunnable : BaseInterface {
  /**
   * BaseInterface is extended with this single suspending operation.
   */
  public suspend fun process(measurement: Measurement, task: UseTask)
}
