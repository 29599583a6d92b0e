package unnamed

/** Actions over three captured values, by kind. */
class TripleActions(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val kind: Byte) : Function0<Unit> {
    override fun invoke() {
        when (kind.toInt()) {
            // The magic shelf editor's Delete: the shelf goes (and is recorded for the sync if the
            // server has it), then the editor closes with no shelf to show.
            24 -> {
                (first as LibraryRepository).store.update(ItemListUpdater(second as MagicShelf, 1))
                @Suppress("UNCHECKED_CAST")
                (third as Function1<Any?, Any?>).invoke(null)
            }
            else -> throw IllegalStateException("TripleActions kind $kind")
        }
    }
}
