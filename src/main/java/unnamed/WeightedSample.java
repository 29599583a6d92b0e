package unnamed;

/** One sample of a sliding percentile: its arrival index, its weight and its value. */
public final class WeightedSample {
    public int index;
    public int weight;
    public float value;
}
