package unnamed;

/** Base of objects tied to the current process. */
public abstract class ProcessScoped {
}
