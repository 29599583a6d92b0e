package unnamed;

/** The insets builder for API 30: the platform builder, which takes insets by type from this level on. */
public class Api30InsetsBuilder extends Api31InsetsBuilder {
    public Api30InsetsBuilder(WindowInsetsCompat insets) {
        super(insets);
    }
}
