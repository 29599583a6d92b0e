package unnamed;

/** Screen density and font scale, with dp to px conversion. */
public interface Density2 {
    float getDensity();

    float getFontScale();

    default float dpToPx(float dp) {
        return dp * getDensity();
    }

    default float toPx(float dp) {
        return dpToPx(dp);
    }
}
