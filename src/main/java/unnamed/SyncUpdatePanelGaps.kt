package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.Role

// SyncUpdatePanelLambda's names: the friends list's user and service are the comment
// repository's (FriendActionLambda's user-first constructor is the remove action).
typealias PersonItem = UserSummary
typealias FriendService = CommentRepository
typealias RemoveFriendCallback = FriendActionLambda

/** Sets the captured state to the value it is handed. */
class MutableStateSetter(private val state: MutableState<*>, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) { (state as MutableState<Any?>).value = value }
}

/** A segment's click: hands its own choice to the select function. */
class SelectCallback(private val onSelect: Function1<Any?, Unit>, private val choice: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() = onSelect(choice)
}

object RowLayout {
    @JvmStatic fun measurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int) =
        RowPolicies.rowMeasurePolicy(arrangement, alignment, composer, changed)
}

/** Compose's semantics role by its number (0 Button, 1 Checkbox, 2 Switch, 3 RadioButton, 4 Tab, 5 Image). */
fun SemanticRole(value: Int): Role = RoleValue(value).role()

/** An unsynced-series source as the notice lists it: the source's name. */
class EntryFormatter(private val kind: Int) : (Map.Entry<String, List<List<String>>>) -> CharSequence {
    override fun invoke(entry: Map.Entry<String, List<List<String>>>): CharSequence = entry.key
}
