package unnamed;

import java.time.LocalDate;

/** A calendar date, held as a java.time value; printed in ISO form (e.g. 2024-03-01). */
public final class LocalDate2 {
    public static final LocalDateCompanion Companion = new LocalDateCompanion();
    public final LocalDate value;

    public LocalDate2(LocalDate value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocalDate2 && value.equals(((LocalDate2) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
