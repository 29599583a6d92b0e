/*
 * Exposes a ContentProvider as a ContentSource by holding it in a final field.
 */
package unnamed;

public final class ServiceHolder implements ContentSource {
    public final ContentProvider source;

    public ServiceHolder(final ContentProvider source) {
        this.source = source;
    }
}
