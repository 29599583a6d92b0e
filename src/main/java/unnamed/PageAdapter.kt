package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/** Compose's semantics setters as the compiled lambdas call them. */
object PageAdapter {
    /** The only String-typed text property of a node is its content description. */
    @JvmStatic
    fun setText(receiver: SemanticsPropertyReceiver, text: String) {
        receiver.contentDescription = text
    }
}
