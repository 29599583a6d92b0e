@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.fromToken
import androidx.compose.material3.internal.ProvideContentColorTextStyle
import androidx.compose.material3.tokens.TypographyKeyTokens
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

// The dialog content's gaps: LayoutContent is Material's AlertDialogContent (no icon), and
// VariantContentLambda the boxes of its title (kind 0) and text (kind 1) slots.

/** The box of a dialog slot of [kind] around [content] (VariantContentLambda). */
@Suppress("UNCHECKED_CAST")
fun ContentLambda(content: kotlin.jvm.functions.Function2<Any?, Any?, Any?>, kind: Int): VariantContentLambda =
    VariantContentLambda(content as (Composer, Int) -> Unit, kind.toByte())

/** The dialog's padding in dp (Material's DialogPadding). */
object LayoutTokens {
    @JvmField val contentPadding: Float = 24f
}

/** The padding below the dialog's text slot (TextPadding) and title slot (TitlePadding). */
object ModifierPresets {
    @JvmField val weighted: PaddingValues = PaddingValues(bottom = 24.dp)
    @JvmField val basic: PaddingValues = PaddingValues(bottom = 16.dp)
}

/** Where the title and text slots sit in the dialog's column (Alignment.Start). */
object DialogSlotStyles {
    @JvmField val horizontalAlignment: Alignment.Horizontal = Alignment.Start
}

/** No file gives the size of the other slot boxes: unspecified (Dp.Unspecified), so the box takes its content's width. */
object SizePresets {
    @JvmField val standard: Float = Float.NaN
}

fun ComposeUtils.decorate(modifier: Modifier, padding: PaddingValues): Modifier = modifier.padding(padding)

/** A row or column child's weight (foundation's LayoutWeightElement). */
fun WeightElement(weight: Float, fill: Boolean): Modifier = LayoutWeight.weight(weight, fill)

/** Foundation's widthIn with dp as plain floats (NaN: that bound unspecified). */
fun SizeModifiers.create(modifier: Modifier, min: Float, max: Float): Modifier = modifier.widthIn(min.dp, max.dp)

/** The text style of [token] in the composition's Material typography. */
fun textStyleOf(token: TypographyToken, composer: RealComposer): TextStyle =
    composer.consume(LocalTypography).fromToken(TypographyKeyTokens.valueOf(token.name))

/** Material's ProvideContentColorTextStyle: [content] in the packed colour and the text style. */
@Suppress("UNCHECKED_CAST")
fun ComposeUtils.provideStyle(contentColor: Long, textStyle: TextStyle, content: Any, composer: RealComposer, changed: Int) =
    composer.emit {
        ProvideContentColorTextStyle(Color(contentColor.toULong()), textStyle) {
            (content as (Composer, Int) -> Unit).invoke(Composer.of(currentComposer), 0)
        }
    }
