package unnamed;

/** A value over the text range [start, end) (ValueMapper kind 22 splits link ranges). */
public final class Range {
    public final int start;
    public final int end;
    public final Object value;

    public Range(int start, int end, Object value) {
        this.start = start;
        this.end = end;
        this.value = value;
    }
}
