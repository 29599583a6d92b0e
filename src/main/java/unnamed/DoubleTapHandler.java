package unnamed;

/** A double-tap listener of the fixed-layout view that cycles the zoom (the gesture listener does the zooming). */
public final class DoubleTapHandler {
}
