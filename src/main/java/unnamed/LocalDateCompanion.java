/*
 * Parses date strings into LocalDate2. When the lazily held lookup is the current default, the
 * input is normalized and parsed with java.time. Otherwise parsing goes through the lookup's find
 * method. serializer exposes the shared LocalDateSerializer for the same type.
 */
package unnamed;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class LocalDateCompanion {

    public static LocalDate2 parse(LocalDateCompanion companion, String input) {
        int hashCode = invoke.constant;
        Lazy lazy = LocalDateCacheHolder.cache;
        Lookup cache2 = (Lookup) lazy.getValue();
        companion.getClass();
        input.getClass();
        cache2.getClass();

        // The java.time path runs only when the lookup read above is the same instance the lazy
        // currently holds.
        if (cache2 == (Lookup) lazy.getValue()) {
            try {
                String input2 = input.toString();
                input2.getClass();

                // The input is normalized by StringUtils.normalize before LocalDate.parse sees it.
                return new LocalDate2(LocalDate.parse(StringUtils.normalize(6, input2)));
            } catch (DateTimeParseException e) {
                // Malformed input surfaces as this module's ParseException, with the java.time
                // error as its cause.
                throw new ParseException(e);
            }
        }

        return (LocalDate2) cache2.find(input);
    }

    public final KSerializer<LocalDate2> serializer() {
        return LocalDateSerializer.instance;
    }
}
