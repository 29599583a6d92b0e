package unnamed;

/** Called with one value, like a Consumer. */
public interface ActionCallback2 {
    void invoke(Object value);
}
