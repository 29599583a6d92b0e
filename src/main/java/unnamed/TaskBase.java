package unnamed;

/** Root of the task classes; BaseTask adds nothing to it. */
public abstract class TaskBase {
}
