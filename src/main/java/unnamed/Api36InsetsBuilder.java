package unnamed;

/** The insets builder for API 36 and later: the platform builder, as on API 34. */
public class Api36InsetsBuilder extends Api34InsetsBuilder {
    public Api36InsetsBuilder(WindowInsetsCompat insets) {
        super(insets);
    }
}
