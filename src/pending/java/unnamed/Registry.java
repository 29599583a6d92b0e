/*
 * Creates two shared objects when the class loads: primary, a CoroutineContext2 around an
 * ItemFactory, and secondary, a SecondaryRegistry.
 */
package unnamed;

public abstract class Registry {
    public static final CoroutineContext2 primary;
    public static final SecondaryRegistry secondary;

    static {
        ItemFactory factory = new ItemFactory((byte) 28);
        primary = new CoroutineContext2(factory, (byte) 1);
        secondary = new SecondaryRegistry((byte) 4);
    }
}
