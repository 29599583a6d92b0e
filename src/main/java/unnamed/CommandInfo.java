package unnamed;

/** Passed along with a session command; the commands read nothing from it yet. */
public final class CommandInfo {
}
