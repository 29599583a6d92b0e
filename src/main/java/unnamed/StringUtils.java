package unnamed;

/** Text fixes made before java.time parses a date-time. */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * java.time refuses a signed year of more than ten digits even when it starts with zeros
     * ("+00000002024-01-02"): just enough of those zeros are dropped for it to read the year.
     * [afterYear] is the length of what follows the year at least ("-01-02" is 6).
     */
    public static String normalize(int afterYear, String input) {
        // "+" and eleven digits is the shortest year java.time fails on.
        int tooLong = 12;
        if (input.length() < tooLong + afterYear || (input.charAt(0) != '+' && input.charAt(0) != '-')) {
            return input;
        }
        int yearEnd = input.indexOf('-', 1);
        if (yearEnd < tooLong) {
            return input;
        }
        int zeros = 0;
        while (input.charAt(1 + zeros) == '0') {
            zeros++;
        }
        if (yearEnd - zeros >= tooLong) {
            return input;
        }
        // Keep the sign, drop the zeros that make the year one digit too many or more.
        return input.charAt(0) + input.substring(yearEnd - tooLong + 2);
    }

    /** {@link StringFormat#countWith} under the selection bar's name. */
    public static String concat(int count, String label) {
        return StringFormat.countWith(count, label);
    }
}
