/*
 * Holds a lazily built parser that turns date text into LocalDate2 and rethrows parse failures as
 * the app's ParseException.
 */
package unnamed;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LocalDateCacheHolder {
    /** The ISO date format, made on first use. */
    public static final Lazy cache = LazyKt.lazy(() -> (Lookup) input -> {
        try {
            // The input passes through StringUtils.normalize before LocalDate.parse reads it as
            // ISO_LOCAL_DATE text, for example 2024-03-01.
            return new LocalDate2(LocalDate.parse(StringUtils.normalize(6, input)));
        } catch (DateTimeParseException e) {
            throw new ParseException(e);
        }
    });
}
