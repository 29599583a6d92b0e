/*
 * Holds one source handle and rejects null at construction.
 */
package unnamed;

public final class WrappedSource {
    public final SourceHandle source;

    public WrappedSource(SourceHandle sourceHandle) {
        sourceHandle.getClass();
        this.source = sourceHandle;
    }
}
