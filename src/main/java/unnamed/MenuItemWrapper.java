package unnamed;

/**
 * Base of the menu item wrappers.
 */
public abstract class MenuItemWrapper {
}
