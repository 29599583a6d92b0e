package unnamed

/** The server refused the stored session or the entered credentials; the message is shown to the user. */
class InvalidCredentialsException(message: String) : Exception(message)
