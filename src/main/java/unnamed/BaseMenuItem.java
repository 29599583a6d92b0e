package unnamed;

/**
 * Abstract menu item base adding nothing to wu1.
 */
public abstract class BaseMenuItem extends wu1 {
}
