package unnamed

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.text.AnnotatedString

/** A text's link scope: its annotators restyle [b], the text shown, before each layout (Compose's TextLinkScope). */
class Bus(initialText: AnnotatedString) {
    @JvmField var b: AnnotatedString? = initialText

    /** The annotators registered by the text's style effects; each one disposes its own entry. */
    @JvmField val listeners = mutableStateListOf<(LinkAnnotatorScope) -> Unit>()

    val c: MutableList<(LinkAnnotatorScope) -> Unit> get() = listeners
}

/** The text an annotator restyles: [b] starts as the scope's text and ends as the styled one. */
class LinkAnnotatorScope(initialText: AnnotatedString?) {
    @JvmField var b: AnnotatedString? = initialText
}
