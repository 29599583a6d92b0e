package unnamed;

import java.time.format.DateTimeFormatter;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LocalTimeCacheHolder {
    /** The ISO time format, made on first use. */
    public static final Lazy cache = LazyKt.lazy(() -> new LocalTimeCache(DateTimeFormatter.ISO_LOCAL_TIME));
}
