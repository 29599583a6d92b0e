package unnamed;

/** The insets builder before API 29: androidx core's builder, as on API 29. */
public class LegacyInsetsBuilder extends Api29InsetsBuilder {
    public LegacyInsetsBuilder(WindowInsetsCompat insets) {
        super(insets);
    }
}
