/*
 * Lazily creates one shared MainController through double-checked locking; each instance owns its
 * own CacheHolder.
 */
package unnamed;

public final class MainController {
    /**
     * Volatile, so a thread that sees a non-null instance without taking the lock also sees a
     * fully constructed object.
     */
    public static volatile MainController instance;
    public static final SingletonFactory factory = new SingletonFactory((byte) 1);
    public final CacheHolder cache = new CacheHolder();

    public static MainController getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainController.class) {
            if (instance == null) {
                instance = new MainController();
            }
        }
        return instance;
    }
}
