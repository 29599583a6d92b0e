package unnamed;

import java.util.logging.Logger;

/** The java.util.logging logger of a class, looked up on first use (as Guava's LazyLogger). */
public final class LoggerFactory {
    private final String name;
    private volatile Logger logger;

    public LoggerFactory(Class owner) {
        this.name = owner.getName();
    }

    public Logger getLogger() {
        Logger result = logger;
        if (result == null) {
            result = Logger.getLogger(name);
            logger = result;
        }
        return result;
    }
}
