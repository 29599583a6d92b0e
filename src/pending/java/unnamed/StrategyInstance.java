package unnamed;

/**
 * Eleven distinct singletons; they are told apart by identity only, since none holds state.
 */
public final class StrategyInstance implements Category {
    public static final StrategyInstance FIRST = new StrategyInstance();
    public static final StrategyInstance SECOND = new StrategyInstance();
    public static final StrategyInstance THIRD = new StrategyInstance();
    public static final StrategyInstance FOURTH = new StrategyInstance();
    public static final StrategyInstance FIFTH = new StrategyInstance();
    public static final StrategyInstance SIXTH = new StrategyInstance();
    public static final StrategyInstance SEVENTH = new StrategyInstance();
    public static final StrategyInstance EIGHTH = new StrategyInstance();
    public static final StrategyInstance NINTH = new StrategyInstance();
    public static final StrategyInstance TENTH = new StrategyInstance();
    public static final StrategyInstance ELEVENTH = new StrategyInstance();
}
