package unnamed

/** A dismiss action that closes the [Resource] it was given. */
class ResourceCloseE7(private val resource: Resource) : () -> Unit {
    override fun invoke() = resource.close()
}
