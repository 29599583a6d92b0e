package unnamed;

/**
 * Shared helper of the page curl renderer; it keeps no state.
 */
public final class CurveHelper {
}
