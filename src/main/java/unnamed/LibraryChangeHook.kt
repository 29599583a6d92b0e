package unnamed

/** Called after the library changed (import, progress); forwards to the listener set on the repository. */
class LibraryChangeHook(val kind: Int) : () -> Unit {
    @JvmField
    var listener: (() -> Any?)? = null

    override fun invoke() {
        listener?.invoke()
    }
}
