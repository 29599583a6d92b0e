/*
 * Declares eleven singleton instances of one stateless Category class. They carry no fields, so
 * code can tell them apart only by identity.
 */
package unnamed;

public final class StrategyInstance implements Category {
    /**
     * equals is not overridden, so two constants are equal only if they are the same reference.
     */
    public static final StrategyInstance ARCHIVE = new StrategyInstance();
    public static final StrategyInstance MANIFEST_PACKAGE = new StrategyInstance();
    public static final StrategyInstance RAR = new StrategyInstance();
    public static final StrategyInstance TIFF = new StrategyInstance();
    public static final StrategyInstance WAV = new StrategyInstance();
    public static final StrategyInstance WEBM = new StrategyInstance();
    public static final StrategyInstance WEBP = new StrategyInstance();
    public static final StrategyInstance ZIP = new StrategyInstance();
    public static final StrategyInstance NINTH = new StrategyInstance();
    public static final StrategyInstance TENTH = new StrategyInstance();
    public static final StrategyInstance ELEVENTH = new StrategyInstance();
}
