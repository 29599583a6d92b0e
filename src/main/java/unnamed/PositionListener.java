package unnamed;

/** Told the playback position in milliseconds. */
public interface PositionListener {
    void onPosition(long positionMs);
}
