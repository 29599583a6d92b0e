package unnamed;

/**
 * The time fields a time format reads and fills, each missing until set: the hour (base), the hour of
 * the half day (alternate) with its AM/PM marker (mode), the minute (major), the second (minor) and the
 * nanosecond (precision), which the fraction of the second also reads and writes.
 */
public interface PaletteFields extends FieldContainer {
    Integer getBase();

    void setBase(Integer hour);

    Integer getAlternate();

    void setAlternate(Integer hourOfAmPm);

    PaletteMode getMode();

    void setMode(PaletteMode mode);

    Integer getMajor();

    void setMajor(Integer minute);

    Integer getMinor();

    void setMinor(Integer second);

    Integer getPrecision();

    void setPrecision(Integer nanosecond);

    DecimalFraction getFraction();

    void setFraction(DecimalFraction fraction);
}
