package unnamed;

/**
 * The date fields a date format reads and fills, each missing until set: the year (pairFirst), the
 * month (pairSecond), the day of the month (primary), the day of the week (secondary) and the day of
 * the year (tertiary).
 */
public interface ColorFields extends FieldContainer {
    Integer getPairFirst();

    void setPairFirst(Integer year);

    Integer getPairSecond();

    void setPairSecond(Integer month);

    Integer getPrimary();

    void setPrimary(Integer day);

    Integer getSecondary();

    void setSecondary(Integer dayOfWeek);

    Integer getTertiary();

    void setTertiary(Integer dayOfYear);
}
