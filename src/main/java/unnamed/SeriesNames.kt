package unnamed

import androidx.compose.runtime.MutableState

/** The manga series and store as the compiled screens name them. */
typealias CategoryEntry = Series
typealias MangaData = Series
typealias HierarchyState = MangaState

typealias MutableValueState<T> = MutableState<T>
