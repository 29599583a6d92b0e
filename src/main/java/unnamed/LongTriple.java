/*
 * Immutable triple of longs whose equals and hashCode use all three values, while its ordering
 * uses only the first.
 */
package unnamed;

import java.util.Objects;

public final class LongTriple implements Comparable {
    public final long first;
    public final long second;
    public final long third;

    @Override
    public final int compareTo(Object obj) {
        LongTriple other = (LongTriple) obj;
        // Triples with equal first values compare as 0 even when equals is false. For example,
        // (1,2,3) and (1,5,6) compare as 0, so a sorted set would keep only one of them.
        return Long.compare(first, other.first);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LongTriple)) return false;
        LongTriple other = (LongTriple) obj;
        return first == other.first && second == other.second && third == other.third;
    }

    @Override
    public final int hashCode() {
        // Objects.hash boxes the three longs and hashes the same fields that equals compares.
        return Objects.hash(first, second, third);
    }

    public LongTriple(long first, long second, long third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
