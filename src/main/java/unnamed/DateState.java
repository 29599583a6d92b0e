package unnamed;

/** The date being read: its year and month (pair), day of the month, day of the week and day of the year. */
public final class DateState {
    public final ColorPair pair;
    public Integer primary;
    public Integer secondary;
    public Integer tertiary;

    public DateState(ColorPair pair, Integer primary, Integer secondary, Integer tertiary) {
        this.pair = pair;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
