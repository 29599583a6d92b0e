package unnamed;

/** What a size computation may read while measuring. */
public interface MeasureContext {
}
