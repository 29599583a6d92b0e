package unnamed;

/** The insets builder for API 35 and later: the platform builder, as on API 34. */
public class Api35InsetsBuilder extends Api34InsetsBuilder {
    public Api35InsetsBuilder(WindowInsetsCompat insets) {
        super(insets);
    }
}
