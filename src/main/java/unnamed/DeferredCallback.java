/*
 * Captures a two-argument callback, a text and an optional ChapterEntry. When invoked as a
 * no-argument function, it passes the text and the entry's URL to the callback and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeferredCallback implements Function0 {
    public final byte type;
    public final Function2 callback;
    public final String text;
    public final ChapterEntry payload;

    public DeferredCallback(Function2 callback, String text, ChapterEntry chapterEntry, byte type) {
        this.type = type;
        this.callback = callback;
        this.text = text;
        this.payload = chapterEntry;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        String url = null;
        ChapterEntry chapterEntry = this.payload;
        String text = this.text;
        Function2 callback = this.callback;
        // Every type value takes the same path. The callback receives the text, plus the entry's
        // URL, or null when no ChapterEntry was supplied, so the callback must accept a null
        // second argument.
        switch (type) {
            case 0:
                callback.invoke(text, chapterEntry != null ? chapterEntry.getUrl() : url);
                return Unit.INSTANCE;
            default:
                callback.invoke(text, chapterEntry != null ? chapterEntry.getUrl() : url);
                return Unit.INSTANCE;
        }
    }
}
