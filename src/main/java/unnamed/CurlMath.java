package unnamed;

public final class CurlMath {
    private CurlMath() {
    }

    /** (value - pivot) * factor + offset: a scale about pivot moved to offset, or a dot-product step. */
    public static float scaleAbout(float value, float pivot, float factor, float offset) {
        return (value - pivot) * factor + offset;
    }
}
