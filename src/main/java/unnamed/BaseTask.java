/*
 * Abstract subclass of TaskBase that adds no members of its own.
 */
package unnamed;

public abstract class BaseTask extends TaskBase {
}
