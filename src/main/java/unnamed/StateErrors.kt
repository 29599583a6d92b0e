package unnamed

object StateErrors {
    /** Fails for a state value that was never set, naming its owner between prefix and suffix. */
    @JvmStatic
    fun missingValue(owner: Any?, suffix: String, prefix: String) {
        throw IllegalArgumentException(prefix + owner + suffix)
    }
}
