/*
 * Shared PathOperation built once with the value 3 and reused through INSTANCE.
 */
package unnamed;

public final class FixedIntHolder extends PathOperation {
    public static final FixedIntHolder INSTANCE = new FixedIntHolder(3);

    public FixedIntHolder(int value) {
        super(value);
    }
}
