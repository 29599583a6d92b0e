/*
 * Builds the shared DEFAULT_CONFIG ApiClient once, in the static initializer, from a DispatchFn
 * over Components.DEFAULT_FAILURE.
 */
package unnamed;

public abstract class ConfigHolder {
    public static final ApiClient DEFAULT_CONFIG;

    static {
        DispatchFn dispatchfun = new DispatchFn(Components.DEFAULT_FAILURE, (byte) 2);
        DEFAULT_CONFIG = new ApiClient(dispatchfun);
    }
}
