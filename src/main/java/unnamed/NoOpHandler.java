/*
 * Single shared instance of a BaseHandler subclass that declares nothing of its own.
 */
package unnamed;

public final class NoOpHandler extends BaseHandler {
    public static final NoOpHandler INSTANCE = new NoOpHandler();
}
