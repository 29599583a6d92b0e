package unnamed

import androidx.compose.runtime.MutableState

/** Actions over two captured values, by kind. */
class PairActions(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Byte) : Function0<Unit> {
    override fun invoke() {
        when (kind.toInt()) {
            // A nested group or a rule removes itself from its parent group.
            20, 21 -> (first as RuleGroup).rules.remove(second as Any)
            // "Add": the typed value joins the list condition's values, and the draft is cleared.
            22 -> {
                val rule = first as Rule
                @Suppress("UNCHECKED_CAST")
                val draft = second as MutableState<Any?>
                val text = (draft.value as String).trim()
                if (text.isNotEmpty() && !rule.values.contains(text)) rule.values.add(text)
                draft.value = ""
            }
            // The magic shelf editor's Cancel: it closes, back on the edited shelf (none for a new one).
            19 -> {
                @Suppress("UNCHECKED_CAST")
                (first as Function1<Any?, Any?>).invoke((second as MagicShelf?)?.id)
            }
            else -> throw IllegalStateException("PairActions kind $kind")
        }
    }
}
