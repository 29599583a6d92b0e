package unnamed;

/** A named value; DispatchFunction kind 10 joins name and value. */
public final class KeyedValue {
    public final String name;
    public final String value;

    public KeyedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
