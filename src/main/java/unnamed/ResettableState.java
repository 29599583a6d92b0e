package unnamed;

/** State that can be put back to its initial value. */
public abstract class ResettableState {
    public abstract void reset();
}
