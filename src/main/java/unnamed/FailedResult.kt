package unnamed

/**
 * Represents a state that has failed.
 *
 * @param message A message describing the error that occurred.
 */
data class FailedResult(val message: String) : DownloadState2 {
    /**
     * Keeps the class name out of the text, printing Failed(message=...) instead.
     */
    override fun toString(): String = "Failed(message=$message)"
}
