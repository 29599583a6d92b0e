/*
 * Produces a run of numeric track ids and matching string format ids for one program.
 * generateNewId must run before any id is read; checkInitialized throws until it has.
 */
package unnamed;

/** Hands out track ids first, first + increment, ... and their format ids "program/track". */
public final class TrackIdGenerator {
    private final String prefix;
    private final int firstTrackId;
    private final int increment;
    /**
     * Integer.MIN_VALUE means no id has been handed out yet. With first 1, increment 2 and program
     * 7, the ids are 1, 3, 5 and the format ids "7/1", "7/3", "7/5".
     */
    public int trackId = Integer.MIN_VALUE;
    public String formatId;

    public TrackIdGenerator(int programNumber, int firstTrackId, int increment) {
        // A programNumber of Integer.MIN_VALUE drops the prefix, so the format id is the bare
        // track id.
        this.prefix = programNumber != Integer.MIN_VALUE ? programNumber + "/" : "";
        this.firstTrackId = firstTrackId;
        this.increment = increment;
    }

    public void generateNewId() {
        trackId = trackId == Integer.MIN_VALUE ? firstTrackId : trackId + increment;
        formatId = prefix + trackId;
    }

    public void checkInitialized() {
        if (trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
