package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

/**
 * Transformed text together with its offset mapping.
 */
data class TransformedText(
    val text: AnnotatedString,
    val offsetMapping: OffsetMapping,
)
