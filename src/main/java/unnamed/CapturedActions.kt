package unnamed

import androidx.compose.runtime.MutableState
import java.util.UUID

/** The magic shelf editor's Save: the draft becomes a new shelf or replaces the edited one, then onDone gets its id. */
class CapturedActions(
    private val shelf: MagicShelf?,
    private val rulesJson: String,
    private val shelves: LibraryRepository,
    private val onDone: Function1<*, *>,
    private val name: MutableState<Any?>,
    private val isPublic: MutableState<Any?>,
) : Function0<Unit> {
    override fun invoke() {
        val now = System.currentTimeMillis()
        val title = (name.value as String).trim()
        val public = isPublic.value as Boolean
        val saved = shelf?.copy(name = title, filterJson = rulesJson, isPublic = public, updatedAt = now)
            ?: MagicShelf(id = UUID.randomUUID().toString(), name = title, filterJson = rulesJson, isPublic = public, updatedAt = now)
        shelves.store.update(ItemListUpdater(saved, 0))
        @Suppress("UNCHECKED_CAST")
        (onDone as Function1<Any?, Any?>).invoke(saved.id)
    }
}
