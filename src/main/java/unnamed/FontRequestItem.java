package unnamed;

/** One font request; its identifier is part of the cache key. */
public final class FontRequestItem {
    public final String identifier;

    public FontRequestItem(String identifier) {
        this.identifier = identifier;
    }
}
