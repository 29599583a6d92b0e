/*
 * Deletes a given number of Unicode code points on each side of an editing buffer's selection,
 * counting a high/low surrogate pair as one code point. The constructor checks that both counts
 * are non-negative. onEvent turns each count into a char count by walking outward from the
 * selection, then removes the span after the selection before the span before it. Instances
 * compare and hash by the two counts alone.
 */
package unnamed;

public final class DeleteSurroundingCodePointsCommand implements EventListener {
    public final int lengthAfterCursor;
    public final int lengthBeforeCursor;

    public DeleteSurroundingCodePointsCommand(int lengthBeforeCursor, int lengthAfterCursor) {
        this.lengthBeforeCursor = lengthBeforeCursor;
        this.lengthAfterCursor = lengthAfterCursor;
        // Zero is allowed and makes that side of onEvent delete nothing. A negative count on
        // either side goes to Preconditions.illegalArgument with both values in the message.
        if (!(lengthBeforeCursor >= 0 && lengthAfterCursor >= 0)) {
            Preconditions.illegalArgument("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + lengthBeforeCursor + " and " + lengthAfterCursor
                    + " respectively.");
        }
    }

    @Override
    public final void onEvent(EditingBuffer buffer) {
        // Count chars before the cursor, treating surrogate pairs as one code point.
        int beforeChars = 0;
        // Each pass claims one code point, and next is the char count if that code point is a
        // single char. Once next reaches selectionStart the count is clamped to selectionStart, so
        // deletion never runs past index 0. Example: chars a, high, low with selectionStart 3 and
        // one code point requested: charAt(1) and charAt(2) form a pair, so beforeChars becomes 2
        // and the deleted range is [1, 3).
        for (int i = 0; i < this.lengthBeforeCursor; i++) {
            int next = beforeChars + 1;
            int selectionStart = buffer.selectionStart;
            if (selectionStart <= next) {
                beforeChars = selectionStart;
                break;
            }
            char charAt = buffer.charAt(selectionStart - next - 1);
            char charAt2 = buffer.charAt(buffer.selectionStart - next);
            if (Character.isHighSurrogate(charAt) && Character.isLowSurrogate(charAt2)) {
                beforeChars += 2;
            } else {
                beforeChars = next;
            }
        }
        // Count chars after the cursor in the same way.
        int afterChars = 0;
        // This mirrors the loop above. The clamp fires when the next char would reach the buffer's
        // length, and it takes everything up to the end. Otherwise the chars at
        // selectionEnd+next-1 and selectionEnd+next are tested as a surrogate pair.
        for (int i = 0; i < this.lengthAfterCursor; i++) {
            int next = afterChars + 1;
            int selectionEnd = buffer.selectionEnd;
            TextGapBuffer textBuffer = (TextGapBuffer) buffer.textBuffer;
            if (selectionEnd + next >= textBuffer.length()) {
                afterChars = textBuffer.length() - buffer.selectionEnd;
                break;
            }
            char charAt3 = buffer.charAt(buffer.selectionEnd + next - 1);
            char charAt4 = buffer.charAt(buffer.selectionEnd + next);
            if (Character.isHighSurrogate(charAt3) && Character.isLowSurrogate(charAt4)) {
                afterChars += 2;
            } else {
                afterChars = next;
            }
        }
        // Deleting after the selection first leaves every offset before it unchanged, so the
        // selectionStart read afterwards still marks where the before-span ends.
        int selectionEnd = buffer.selectionEnd;
        buffer.delete(selectionEnd, afterChars + selectionEnd);
        int selectionStart = buffer.selectionStart;
        buffer.delete(selectionStart - beforeChars, selectionStart);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteSurroundingCodePointsCommand)) {
            return false;
        }
        DeleteSurroundingCodePointsCommand deleteSurroundingCodePointsCommand = (DeleteSurroundingCodePointsCommand) obj;
        return this.lengthBeforeCursor == deleteSurroundingCodePointsCommand.lengthBeforeCursor && this.lengthAfterCursor == deleteSurroundingCodePointsCommand.lengthAfterCursor;
    }

    @Override
    public final int hashCode() {
        // Example: counts 2 and 3 give 2*31+3 = 65.
        return (this.lengthBeforeCursor * 31) + this.lengthAfterCursor;
    }

    @Override
    public final String toString() {
        return ValueHelpers.pairString("DeleteSurroundingTextInCodePointsCommand(lengthBeforeCursor=", this.lengthBeforeCursor, this.lengthAfterCursor, ", lengthAfterCursor=", ")");
    }
}
