package unnamed

/** A script the reader runs in its web views (the navigator's run-script command). */
sealed interface Command {
    /** The script text itself, with the resources it runs in. */
    data class Inline(val script: String, val scope: Any) : Command
}
