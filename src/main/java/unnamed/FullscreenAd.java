package unnamed;

/** A fullscreen ad made by a FullscreenAdFactory; nothing is called on it here. */
public interface FullscreenAd {
}
