package unnamed;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

/** The emoji processor's per-match callback (package-private in emoji2): false stops the scan. */
public interface EmojiSpanCallback {
    Object getSelf();

    boolean matchesRange(CharSequence cs, int start, int end, TypefaceEmojiRasterizer glyph);
}
