package unnamed;

/** Supplies a long value. */
public interface LongValueSource {
    long getValue();
}
