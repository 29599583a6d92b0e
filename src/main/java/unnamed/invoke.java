package unnamed;

/** A constant LocalDateCompanion.parse reads first; only its class initialisation matters. */
public final class invoke {
    public static final int constant = 0;

    private invoke() {
    }
}
