/*
 * Extends Guava's Ordering. compare feeds both arguments through keyFunction and lets the inner
 * Ordering decide, and equals, hashCode and toString are all built from the same two fields.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.Arrays;

// Compares values by the results of a key function
public final class ResultComparator extends Ordering implements Serializable {
    public final Function keyFunction;
    public final Ordering comparator;

    public ResultComparator(Function keyFunction, Ordering comparator) {
        super();
        this.keyFunction = keyFunction;
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        // keyFunction runs on both arguments at every comparison, and nothing is cached, so a
        // costly key is recomputed each time.
        return this.comparator.compare(this.keyFunction.apply(left), this.keyFunction.apply(right));
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof ResultComparator) {
            ResultComparator that = (ResultComparator) object;
            return this.keyFunction.equals(that.keyFunction) && this.comparator.equals(that.comparator);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Both fields feed the hash, matching equals, so equal comparators hash alike.
        return Arrays.hashCode(new Object[]{this.keyFunction, this.comparator});
    }

    @Override
    public final String toString() {
        return this.comparator + ".onResultOf(" + this.keyFunction + ")";
    }
}
