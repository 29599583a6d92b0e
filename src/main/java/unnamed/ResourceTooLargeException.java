package unnamed;

public final class ResourceTooLargeException extends NamedNode {
  public final ThrowableWrapper cause;

  /**
   * Wraps the error once so the superclass and the cause field share the same wrapper.
   */
  public ResourceTooLargeException(OutOfMemoryError e) {
    this(new ThrowableWrapper(e));
  }

  // Lets the wrapper passed to the superclass also be kept in a field.
  private ResourceTooLargeException(ThrowableWrapper wrapper) {
    super("The resource is too large to be read on this device.", wrapper);
    this.cause = wrapper;
  }

  @Override
  public final TreeNode getParent() {
      // Reports the wrapped error as this node's parent.
      return this.cause;
  }
}
