package unnamed;

/** A renderer's own media clock. */
public interface RendererMediaClock extends MediaClock {
}
