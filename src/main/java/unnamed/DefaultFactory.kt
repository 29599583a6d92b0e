package unnamed

/**
 * Coil's empty image factory: the placeholder, error and fallback of a request that sets none
 * give no image.
 */
object DefaultFactory : (Any?) -> Any? {
    @JvmField val instance: DefaultFactory = this

    /** The same instance, under the name the request builder reads. */
    val INSTANCE: DefaultFactory get() = this

    override fun invoke(request: Any?): Any? = null
}
