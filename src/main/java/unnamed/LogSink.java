package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The planted loggers that AppFailure's level methods fan out to (Timber's forest). */
public final class LogSink {
    public static final List<AppFailure> loggers = new CopyOnWriteArrayList<>();

    public static final LogSink INSTANCE = new LogSink();

    public static final AppFailure logger = new AppFailure((byte) 0);

    private LogSink() {}
}
