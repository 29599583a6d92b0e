/*
 * Pairs a double total with a map of counts, both fixed at construction.
 */
package unnamed;

import java.util.Map;

public final class WeightedCounts {
    public final double total;
    public final Map counts;

    public WeightedCounts(double total, Map counts) {
        this.total = total;
        this.counts = counts;
    }
}
