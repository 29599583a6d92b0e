package unnamed;

/**
 * A field of a parsed value: how to reach it on the target, its name, and the value it takes when
 * none was parsed (null when it has none).
 */
public abstract class ContextBase {
    public abstract BackingFieldAccessor getData();

    public abstract Object getExtra();

    public abstract String getTitle();
}
