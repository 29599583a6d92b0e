package unnamed;

/** The request a fullscreen ad is created for; nothing reads from it here. */
public final class AdRequest {
}
