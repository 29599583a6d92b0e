package unnamed;

/** The year (first) and month (second) of a date being read, each null until set. */
public final class ColorPair {
    public Integer first;
    public Integer second;

    public ColorPair(Integer first, Integer second) {
        this.first = first;
        this.second = second;
    }
}
