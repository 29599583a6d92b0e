/*
 * Sorts three kinds of items in ascending order, chosen by kind: IndexInfo by sortKey, Pairs by
 * the displaySeq of their first Title, and TrackItem by index for any other kind.
 */
package unnamed;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator implements Comparator {
    public final byte kind;

    public SortKeyComparator(byte b) {
        this.kind = b;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                // compareValues places a null key before any non-null key.
                return ComparisonsKt.compareValues(((IndexInfo) a).sortKey, ((IndexInfo) b).sortKey);
            case 1:
                Pair pair1 = (Pair) a;
                Pair pair2 = (Pair) b;
                return ComparisonsKt.compareValues(((Title) pair1.getFirst()).displaySeq, ((Title) pair2.getFirst()).displaySeq);
            default:
                TrackItem trackA = (TrackItem) a;
                TrackItem trackB = (TrackItem) b;
                return trackA.index - trackB.index;
        }
    }

}
