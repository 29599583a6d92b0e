package unnamed;

public final class BundleableKeys {
    /** Bundle keys are base-36 field numbers, as media3 writes them. */
    public static final String binderKey = Integer.toString(0, 36);

    private BundleableKeys() {
    }
}
