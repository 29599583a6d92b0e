package unnamed;

/**
 * Abstract menu item base adding nothing to MenuItemWrapper.
 */
public abstract class BaseMenuItem extends MenuItemWrapper {
}
