/*
 * Holds a reader state together with manga reader preferences as two final fields.
 */
package unnamed;

public final class StatePair {

    public final ReaderState first;
    public final MangaReaderPrefs second;

    public StatePair(ReaderState readerState, MangaReaderPrefs readerSettings) {
        this.first = readerState;
        this.second = readerSettings;
    }
}
