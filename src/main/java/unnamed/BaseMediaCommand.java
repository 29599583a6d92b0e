/*
 * Abstract base for media commands that builds its CommandNode with both constructor arguments
 * null.
 */
package unnamed;

public abstract class BaseMediaCommand extends CommandNode implements CommandHandle {
    protected BaseMediaCommand() {
        super(null, null);
    }
}
