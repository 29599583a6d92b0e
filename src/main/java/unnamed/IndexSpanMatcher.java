/*
 * Scans emoji spans in order to find the one that covers targetIndex and records its start and
 * end, which stay -1 if no span covers it.
 */
package unnamed;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

public final class IndexSpanMatcher implements EmojiSpanCallback {
    public final int targetIndex;
    public int spanStart = -1;
    public int spanEnd = -1;

    public IndexSpanMatcher(int targetIndex) {
        this.targetIndex = targetIndex;
    }

    @Override
    public final Object getSelf() {
        return this;
    }

    @Override
    public final boolean matchesRange(CharSequence cs, int start, int end, TypefaceEmojiRasterizer glyph) {
        int i = this.targetIndex;
        if (start <= i && i < end) {
            this.spanStart = start;
            this.spanEnd = end;
            return false;
        }
        return end <= i;
    }
}
