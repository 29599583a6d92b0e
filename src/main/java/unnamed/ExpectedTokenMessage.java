/*
 * Builds an "Expected X but got Y" message only when invoked, from the checker's name and a slice
 * of the reader.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ExpectedTokenMessage implements Function0 {
    public final TokenChecker checker;
    public final CharSequence reader;
    public final int index;
    public final int len;

    @Override
    public final Object invoke() {
        String expected = this.checker.name;
        int start = this.index;
        // end is index + len + 1, so the slice covers len + 1 characters; for index 4 and len 2 it
        // is subSequence(4, 7). subSequence throws if end is past the reader's length.
        int end = start + this.len + 1;
        return "Expected " + expected + " but got " + this.reader.subSequence(start, end).toString();
    }

    public ExpectedTokenMessage(TokenChecker checker, CharSequence reader, int index, int len) {
        this.checker = checker;
        this.reader = reader;
        this.index = index;
        this.len = len;
    }
}
