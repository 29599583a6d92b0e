package unnamed;

/** A renderer; j() gives its own media clock, or null when it has none. */
public interface fy {
    MediaClock j();
}
