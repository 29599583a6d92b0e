package unnamed;

/** A key of an image request's extras, with the value used when a request sets none. */
public final class RequestOption {
    public final Object defaultValue;

    public RequestOption(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
