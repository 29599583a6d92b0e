/*
 * Adapts two mutable state objects to the color, palette and copy interfaces. Getters read and
 * setters assign the shared objects in place, and only copy() detaches.
 */
package unnamed;

/**
 * Puts one DateState and one PaletteState behind the field interfaces. Setters write through to
 * those shared objects, so every holder that shares them sees the edits.
 */
public final class SettingsValueHolder implements ColorFields, PaletteFields, CopyableFields {

    /**
     * The references are final but the objects behind them are mutable and may be shared with
     * other holders.
     */
    public final DateState colorState;
    public final PaletteState paletteState;

    /**
     * No null checks: a null argument surfaces as a NullPointerException on the first getter or
     * setter that touches it.
     */
    public SettingsValueHolder(DateState colorState, PaletteState paletteState) {
        this.colorState = colorState;
        this.paletteState = paletteState;
    }

    @Override
    public final void setFraction(DecimalFraction fraction) {
        this.paletteState.setFraction(fraction);
    }

    @Override
    public final PaletteMode getMode() {
        return this.paletteState.mode;
    }

    @Override
    public final void setAlternate(Integer num) {
        this.paletteState.alternate = num;
    }

    /**
     * Makes a fresh ColorPair, DateState and PaletteState, so edits to the copy never reach the
     * original. The Integer and enum values are immutable and are shared.
     */
    @Override
    public final Object copy() {
        DateState current = this.colorState;
        // Argument order must match the DateState constructor: pair, primary, secondary, tertiary.
        DateState colorCopy = new DateState(new ColorPair(current.pair.first, current.pair.second), current.primary, current.secondary, current.tertiary);
        PaletteState palette = this.paletteState;
        // Argument order must match the PaletteState constructor: base, alternate, mode, major,
        // minor, precision.
        return new SettingsValueHolder(colorCopy, new PaletteState(palette.base, palette.alternate, palette.mode, palette.major, palette.minor, palette.precision));
    }

    @Override
    public final void setPrecision(Integer num) {
        this.paletteState.precision = num;
    }

    @Override
    public final void setPairSecond(Integer num) {
        // Writes into the pair inside the shared DateState, not a copy.
        this.colorState.pair.second = num;
    }

    @Override
    public final Integer getMajor() {
        return this.paletteState.major;
    }

    @Override
    public final void setMajor(Integer num) {
        this.paletteState.major = num;
    }

    @Override
    public final Integer getPairFirst() {
        return this.colorState.pair.first;
    }

    @Override
    public final Integer getSecondary() {
        return this.colorState.secondary;
    }

    @Override
    public final DecimalFraction getFraction() {
        return this.paletteState.getFraction();
    }

    @Override
    public final Integer getPrecision() {
        return this.paletteState.precision;
    }

    @Override
    public final Integer getAlternate() {
        return this.paletteState.alternate;
    }

    @Override
    public final Integer getPrimary() {
        return this.colorState.primary;
    }

    @Override
    public final void setPrimary(Integer num) {
        this.colorState.primary = num;
    }

    @Override
    public final void setMode(PaletteMode mode) {
        this.paletteState.mode = mode;
    }

    @Override
    public final Integer getTertiary() {
        return this.colorState.tertiary;
    }

    @Override
    public final void setPairFirst(Integer num) {
        this.colorState.pair.first = num;
    }

    @Override
    public final Integer getPairSecond() {
        return this.colorState.pair.second;
    }

    @Override
    public final void setSecondary(Integer num) {
        this.colorState.secondary = num;
    }

    @Override
    public final void setBase(Integer num) {
        this.paletteState.base = num;
    }

    @Override
    public final Integer getBase() {
        return this.paletteState.base;
    }

    @Override
    public final Integer getMinor() {
        return this.paletteState.minor;
    }

    @Override
    public final void setMinor(Integer num) {
        this.paletteState.minor = num;
    }

    @Override
    public final void setTertiary(Integer num) {
        this.colorState.tertiary = num;
    }
}
