package unnamed

/**
 * Action requesting that [command] be run as a script.
 */
data class RunScript(val command: Command.Inline) : Action()
