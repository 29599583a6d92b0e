package unnamed;

/** The time being read: hour, hour of the half day, AM/PM, minute, second and nanosecond. */
public final class PaletteState {
    public Integer base;
    public Integer alternate;
    public PaletteMode mode;
    public Integer major;
    public Integer minor;
    public Integer precision;

    public PaletteState(Integer base, Integer alternate, PaletteMode mode, Integer major, Integer minor, Integer precision) {
        this.base = base;
        this.alternate = alternate;
        this.mode = mode;
        this.major = major;
        this.minor = minor;
        this.precision = precision;
    }

    /** The nanosecond as a fraction of the second with nine digits. */
    public DecimalFraction getFraction() {
        return precision == null ? null : new DecimalFraction(precision, 9);
    }

    public void setFraction(DecimalFraction fraction) {
        precision = fraction == null ? null : fraction.a(9);
    }
}
