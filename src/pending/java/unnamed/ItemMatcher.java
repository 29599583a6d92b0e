package unnamed;

/**
 * isActive is declared separately from accepts, and callers query the two independently.
 */
public interface ItemMatcher {
    boolean accepts(LimitResult limitResult);

    boolean isActive();
}
