package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * A chapter menu's pick for one series ([key]): kind 0 sets which chapters show, kind 1 the group
 * (null: all); the choice is saved in the app settings and the menu closes.
 */
class ChapterFilterSelect(private val option: String?, private val context: Context, private val key: String,
                          private val menuState: MutableState<Any?>, val kind: Byte) : () -> Unit {
    override fun invoke() {
        val edit: (Any?) -> Any? = { filter ->
            val current = filter as ChapterFilter
            if (kind.toInt() == 0) current.copy(show = option ?: "All chapters") else current.copy(group = option)
        }
        (getAppContainer(context).appHost.holder as EventSink).updateState(StateTransform(3.toByte(), key, edit))
        menuState.value = false
    }
}
