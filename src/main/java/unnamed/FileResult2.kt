package unnamed

import androidx.compose.ui.text.AnnotatedString

/** A text node's substitution text (built from a plain text, read back through .text): Compose's AnnotatedString. */
typealias FileResult2 = AnnotatedString
