/*
 * Stream-collector combiner that appends the finished text of the second jsoup StringJoiner to the
 * first and returns the first.
 */
package unnamed;

import java.util.function.BinaryOperator;

import org.jsoup.internal.StringUtil;

public final class StringJoinMerger implements BinaryOperator {
    @Override // java.util.function.BiFunction
    public final Object apply(Object first, Object second) {
        return ((StringUtil.StringJoiner) first).append(((StringUtil.StringJoiner) second).complete());
    }
}
