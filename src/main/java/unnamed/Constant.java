package unnamed;

/** A fixed value shared as a default. */
public final class Constant {
    public final Object value;

    public Constant(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Constant(" + value + ")";
    }
}
