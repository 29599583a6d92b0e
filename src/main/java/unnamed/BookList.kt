package unnamed

import androidx.compose.runtime.mutableStateListOf

/** A list kept in Compose snapshot state (mutableStateListOf): composables that read it recompose when it changes. */
class BookList<T> : MutableList<T> by mutableStateListOf()
