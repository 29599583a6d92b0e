/*
 * A BaseHandler subclass with no members of its own, used through the single shared INSTANCE.
 */
package unnamed;

public final class DefaultState extends BaseHandler {
    public static final DefaultState INSTANCE = new DefaultState();
}
