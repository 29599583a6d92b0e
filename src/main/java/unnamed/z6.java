package unnamed;

/** A period's ad playback state; f is the state without ads. */
public final class z6 {
    public static final z6 f = new z6();
}
