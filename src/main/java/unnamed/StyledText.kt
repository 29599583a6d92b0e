package unnamed

/** Compose's AnnotatedString (text with spans), as the edit commands name it. */
typealias StyledText = androidx.compose.ui.text.AnnotatedString
