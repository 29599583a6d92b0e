package unnamed

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/** A list kept in Compose snapshot state (mutableStateListOf): composables that read it recompose when it changes. */
class BookList<T> @JvmOverloads constructor(@JvmField val items: SnapshotStateList<T> = mutableStateListOf()) : MutableList<T> by items
