/*
 * Exposes one MutationCoordinator, created when the class loads and shared by every caller.
 */
package unnamed;

public abstract class Constants {
    public static final MutationCoordinator sharedInstance = new MutationCoordinator();
}
