package unnamed;

/** A period's ad playback state; f is the state without ads. */
public final class PeriodAdState {
    public static final PeriodAdState f = new PeriodAdState();
}
