package unnamed

import androidx.compose.ui.text.input.ImeAction

/** Runs a field's IME action (Compose's KeyboardActionRunner); true when the action was handled. */
fun interface ImeActionPerformer {
    fun perform(action: ImeAction): Boolean
}

class ImeActionOwner(@JvmField val performer: ImeActionPerformer)

class ImeActionsHolder(@JvmField val owner: ImeActionOwner)

/** The field state a single-line Enter key reads its IME action handling from. */
class EditorFieldState(@JvmField val imeActions: ImeActionsHolder) {
    constructor(performer: ImeActionPerformer) : this(ImeActionsHolder(ImeActionOwner(performer)))
}
