package unnamed;

/**
 * Extend this class if you only want to receive a subset of callbacks.
 */
public abstract class EmptyFrameListener implements FrameListener {

  /**
   * No-op by default, so an override need not call super.
   */
  @Override
  public void onEnabled() {}

  @Override
  public void onDisabled() {}
}
