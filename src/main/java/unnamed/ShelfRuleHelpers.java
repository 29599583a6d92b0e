package unnamed;

/** Static helpers the shrunk build kept out of line; not final because NoOpSubclass extends it. */
public class ShelfRuleHelpers {

    /**
     * The value rounded half up to one decimal place, as Compose geometry prints it in toString
     * ("Size(10.0, 2.5)"); NaN and infinities print as their names.
     */
    public static String formatRoundedFloat(float value) {
        if (Float.isNaN(value)) {
            return "NaN";
        }
        if (Float.isInfinite(value)) {
            return value < 0.0f ? "-Infinity" : "Infinity";
        }
        float shifted = value * 10.0f;
        int whole = (int) shifted;
        int rounded = shifted - whole >= 0.5f ? whole + 1 : whole;
        return String.valueOf(rounded / 10.0f);
    }
}
