package unnamed;

/** The shared empty object array. */
public final class ObjectArrays {
    public static final Object[] empty = new Object[0];

    private ObjectArrays() {
    }
}
