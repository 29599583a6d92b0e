/*
 * Parses time-of-day text with the held formatter into LocalTime2 and turns a
 * DateTimeParseException into the app's ParseException.
 */
package unnamed;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/** A time-of-day format. */
public final class LocalTimeCache implements Lookup {
    public final DateTimeFormatter formatter;

    public LocalTimeCache(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public Object find(String input) {
        try {
            // With ISO_LOCAL_TIME, "08:30" and "23:59:59.5" parse, while "8:30" throws because the
            // hour needs two digits.
            return new LocalTime2(LocalTime.parse(input, formatter));
        } catch (DateTimeParseException e) {
            throw new ParseException(e);
        }
    }
}
