package unnamed;

/** The task executor MainController hands work to. */
public final class CacheHolder extends DefaultTaskExecutor {
}
