package unnamed

/**
 * Something for the app to act on: a message for the user (how a sync ended), or one of the
 * reader's requests (open an internal link, run a script).
 */
open class Action(val message: String? = null) {
    override fun toString(): String = "Action(message=$message)"
}
