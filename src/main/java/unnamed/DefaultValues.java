/*
 * Holds four shared Constant instances wrapping 4, the NULL_VALUE from Defaults, true and 1.0.
 */
package unnamed;

public abstract class DefaultValues {
    public static final Constant DEFAULT_INT = new Constant(4);
    public static final Constant DEFAULT_OBJECT = new Constant(Defaults.NULL_VALUE);
    public static final Constant DEFAULT_TRUE = new Constant(Boolean.TRUE);
    public static final Constant DEFAULT_DOUBLE = new Constant(1.0);
}
