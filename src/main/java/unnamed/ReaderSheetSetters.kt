package unnamed

import androidx.compose.runtime.MutableState

/**
 * The ebook sheets' setters, built with a Byte kind: kind 11 gets a tab index and stores that tab's
 * label (the contents sheet keeps its tab by label); the others store the value itself.
 */
@Suppress("UNCHECKED_CAST")
fun StateSetter(state: MutableState<*>, kind: Byte): (Any?) -> Unit =
    if (kind.toInt() == 11) { index -> (state as MutableState<Any?>).value = listOf("Contents", "Bookmarks", "Highlights & notes")[index as Int] }
    else StateSetter(state, kind.toInt())
