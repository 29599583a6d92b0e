package unnamed;

import java.util.List;

/** A series as the series list's Java rows read it: fields for the values the Kotlin side gives by extensions. */
public final class Manga {
    public final Series series;
    public final String title;
    public final List chapters;
    /** The card's second line for a series without chapters: the source it comes from (Series.subtitle). */
    public final String summary;
    public final Long lastRead;
    public final Key key;

    public Manga(Series series) {
        this.series = series;
        this.title = series.title;
        this.chapters = series.chapters;
        this.summary = series.sourceName;
        this.lastRead = series.getLastReadAt();
        this.key = new Key(series.getKey());
    }

    public int unreadCount() {
        return LibraryFeedNamesKt.unreadCount(series);
    }

    public int readCount() {
        return LibraryFeedNamesKt.readCount(series);
    }

    public static final class Key {
        public final MangaKey key;

        Key(MangaKey key) {
            this.key = key;
        }

        /** The store key, e.g. "5|/manga/1"; the selection holds these. */
        public String id() {
            return key.key();
        }
    }
}
