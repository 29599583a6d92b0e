package unnamed;

import java.time.LocalTime;

/** A time of day, held as a java.time value; printed in ISO form (e.g. 08:30, 23:59:59.5). */
public final class LocalTime2 {
    public static final LocalTime2Companion Companion = new LocalTime2Companion();
    public final LocalTime value;

    public LocalTime2(LocalTime value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocalTime2 && value.equals(((LocalTime2) other).value);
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
