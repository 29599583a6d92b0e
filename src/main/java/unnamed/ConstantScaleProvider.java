/*
 * Reports a font scale and a density of exactly 1.0, whatever the device.
 */
package unnamed;

public final class ConstantScaleProvider implements Density2 {
    @Override
    public final float getFontScale() {
        return 1.0f;
    }

    @Override
    public final float getDensity() {
        return 1.0f;
    }
}
