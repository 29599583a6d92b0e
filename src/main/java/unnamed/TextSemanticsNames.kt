package unnamed

import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.EmojiSupportMatch
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle

// Compose text and semantics types under the names the text helpers read them by.

typealias SemanticsHolder = SemanticsNode
typealias ActionHolder = AccessibilityAction<*>
typealias TextLayoutSnapshot = TextLayoutResult

object SemanticsActions {
    /** The action that fills a list with the node's current text layout. */
    @JvmField
    val TEXT_LAYOUT: SemanticsPropertyKey<AccessibilityAction<(MutableList<TextLayoutResult>) -> Boolean>> =
        androidx.compose.ui.semantics.SemanticsActions.GetTextLayoutResult
}

val TextStyle.platform: PlatformTextStyle? get() = platformStyle

val PlatformTextStyle.paragraph: PlatformParagraphStyle? get() = paragraphStyle

/** The paragraph's emoji handling as its number: 0 default, 1 none, 2 all. */
val PlatformParagraphStyle.mode: Int
    get() = when (emojiSupportMatch) {
        EmojiSupportMatch.None -> 1
        EmojiSupportMatch.All -> 2
        else -> 0
    }

/** A paragraph's emoji handling mode (see [mode]). */
class ParagraphMode(@JvmField val value: Int)
