/*
 * Declares an empty final class, WorkerOptions, that has no members.
 */
package unnamed;

public final class WorkerOptions {
}
