package unnamed

/** Compose's node Updater under its own name: the same calls as [ComposerSetters]. */
object Updater {
    @JvmStatic
    fun set(composer: Composer, value: Any?, block: Function2<*, *, *>) = ComposerSetters.set(composer, value, block)

    /** The Updater's constructor form: it wraps the composer and does nothing else. */
    @JvmStatic
    fun apply(composer: Composer): Composer = ComposerSetters.updater(composer)
}
