package unnamed;

/** The insets type mapping as the bounding-rects insets call it. */
public final class DisplayFeatureMapper {
    private DisplayFeatureMapper() {}

    public static int toPlatformType(int typeMask) {
        return InsetsTypes.toPlatformType(typeMask);
    }
}
