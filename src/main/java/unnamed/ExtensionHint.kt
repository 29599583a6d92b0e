package unnamed

/** A file extension without its dot, as given (callers compare case-insensitively). */
@JvmInline
value class ExtensionHint(val value: String) {
    override fun toString(): String = value
}
