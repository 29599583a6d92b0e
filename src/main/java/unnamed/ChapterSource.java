package unnamed;

/** A chapter list's source: its id, title and address. */
public final class ChapterSource {
    public final String id;
    public final String title;
    public final String url;

    public ChapterSource(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }
}
