package unnamed;

/**
 * A value a future is completed with.
 */
public abstract class BaseValue {
}
