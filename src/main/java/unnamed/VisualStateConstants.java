package unnamed;

/** The request id the page clients post their visual state callbacks with. */
public final class VisualStateConstants {
    public static final int VALUE = 0;

    private VisualStateConstants() {}
}
