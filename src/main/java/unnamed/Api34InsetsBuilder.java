/*
 * Builds window insets on API 34 by converting each insets type mask and its bounds to their
 * platform forms and writing both to the inherited platform builder.
 */
package unnamed;

public class Api34InsetsBuilder extends Api31InsetsBuilder {
    public Api34InsetsBuilder() {
    }

    @Override
    public void setInsets(int i, Bounds bounds) {
        platformBuilder.setInsets(InsetsTypes.toPlatformType(i), bounds.toPlatformInsets());
    }

    public Api34InsetsBuilder(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
    }
}
