/*
 * Builds shared default holders once, when the class is initialized: a converter holder, an
 * animator holder and a dispatcher provider, each from a fixed factory.
 */
package unnamed;

import kotlin.LazyKt;

public abstract class SharedDefaults {
    public static final ConverterHolder defaultConverter = new ConverterHolder(ConverterFactory.INSTANCE);
    public static final AnimatorHolder defaultAnimator = new AnimatorHolder(AnimatorFactory.INSTANCE);
    public static final DispatcherProvider defaultDispatcher;

    static {
        LazyKt.lazy(new LazyValueFactory((byte) 13));
        DispatcherFactory factory = new DispatcherFactory((byte) 16);
        // The dispatcher provider is assigned in the static block, so it is ready before any code
        // reads it.
        defaultDispatcher = new DispatcherProvider(factory, (byte) 1);
    }
}
