/*
 * Wraps Guava's ComparisonChain. Each compare method returns a new wrapper around the chain Guava
 * hands back, and result reads the outcome once every key is compared.
 */
package unnamed;

import com.google.common.collect.ComparisonChain;
import java.util.Comparator;

/** A comparison chain where the first difference decides (Guava's ComparisonChain). */
public final class CompareChain {
    public static final CompareChain START = new CompareChain(ComparisonChain.start());
    private final ComparisonChain chain;

    private CompareChain(ComparisonChain chain) {
        this.chain = chain;
    }

    /**
     * false ranks before true: with left false and right true the chain turns negative, unless an
     * earlier key already differed.
     */
    public CompareChain compareFalseFirst(boolean left, boolean right) {
        return new CompareChain(chain.compareFalseFirst(left, right));
    }

    public CompareChain compareInts(int left, int right) {
        return new CompareChain(chain.compare(left, right));
    }

    public <T> CompareChain compareWith(T left, T right, Comparator<T> comparator) {
        return new CompareChain(chain.compare(left, right, comparator));
    }

    public int result() {
        return chain.result();
    }
}
