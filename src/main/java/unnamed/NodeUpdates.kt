package unnamed

/** Compose's Updater.set under the names the compiled layouts call; the work is ComposerSetters.set. */
@Suppress("UNCHECKED_CAST")
object NodeUpdates {
    @JvmStatic
    fun update(composer: Composer, value: Any?, block: Function2<*, *, *>) =
        ComposerSetters.set(composer, value, block as Function2<Any?, Any?, Any?>)

    @JvmStatic
    fun set(composer: Composer, value: Any?, block: Function2<*, *, *>) =
        ComposerSetters.set(composer, value, block as Function2<Any?, Any?, Any?>)
}
