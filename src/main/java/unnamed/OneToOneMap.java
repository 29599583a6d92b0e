package unnamed;

/** A one-to-one map (a bimap), read by key. */
public abstract class OneToOneMap {
    public abstract Object get(Object key);
}
