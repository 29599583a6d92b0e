/*
 * Adapts Material3 Text and Icon to callers that pass packed values and default masks in the
 * (Composer, Int) call shape. emit runs a real composable lambda against the caller's composer by
 * casting it to that two-argument function, so its content lands in the caller's current group.
 * textUnit unpacks TextUnit longs. The ActionButton entry points use each default mask to pick the
 * caller's argument or the composable's own default value. They replace nulls with empty or
 * ambient values before emitting the real composable.
 */
package unnamed

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.runtime.Composer as RealComposer

/** Runs a real composable in the group the compiled caller is in. */
@Suppress("UNCHECKED_CAST")
internal fun RealComposer.emit(content: @Composable () -> Unit) {
    (content as (RealComposer, Int) -> Unit).invoke(this, 0)
}

/** A TextUnit from its packed form (type in bits 32-33, float value in the low bits). */
internal fun textUnit(packed: Long): TextUnit {
    // The low 32 bits are the float's raw bits. For example, 0x1_41800000L gives 16.0 with type
    // tag 1, which is 16.sp.
    val value = Float.fromBits(packed.toInt())
    // The mask keeps bits 32 to 39; a tag other than 1 or 2, including 0, yields Unspecified and
    // the float is dropped.
    return when (packed and 0xFF00000000L) {
        0x100000000L -> TextUnit(value, TextUnitType.Sp)
        0x200000000L -> TextUnit(value, TextUnitType.Em)
        else -> TextUnit.Unspecified
    }
}

/**
 * text, render, b and label all pass their arguments unchanged to Text, so any change to Text's
 * mask handling reaches all five entry points.
 */
object ActionButton {
    /**
     * Material3 Text as the app's compiled code calls it: the arguments it kept, and the default
     * mask of Text's 18 parameters (bit set: the parameter takes its default).
     */
    @JvmStatic
    fun Text(
        text: String?,
        modifier: Modifier?,
        color: Long,
        fontSize: Long,
        letterSpacing: Long,
        textDecoration: Any?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        style: TextStyle?,
        composer: RealComposer,
        changed: Int,
        changed1: Int,
        default: Int,
    ) {
        // A clear bit means the caller passed that parameter. For example, default = 0x6 sets bits
        // 1 and 2, so the modifier becomes Modifier and the color Unspecified, while the other
        // arguments are used.
        fun given(bit: Int) = default and (1 shl bit) == 0
        // Bits 3, 5, 6, 7, 10 and 16 are never read, so the Text parameters not passed here keep
        // Material3's defaults; the changed flags are ignored.
        composer.emit {
            // A null text draws as an empty string, and a given but null style still falls back to
            // LocalTextStyle.current.
            Text(
                text = text.orEmpty(),
                modifier = if (given(1)) modifier ?: Modifier else Modifier,
                color = if (given(2)) Color(color.toULong()) else Color.Unspecified,
                fontSize = if (given(4)) textUnit(fontSize) else TextUnit.Unspecified,
                letterSpacing = if (given(8)) textUnit(letterSpacing) else TextUnit.Unspecified,
                textDecoration = if (given(9)) textDecoration as TextDecoration? else null,
                lineHeight = if (given(11)) textUnit(lineHeight) else TextUnit.Unspecified,
                overflow = if (given(12)) overflowOf(overflow) else TextOverflow.Clip,
                softWrap = if (given(13)) softWrap else true,
                maxLines = if (given(14)) maxLines else Int.MAX_VALUE,
                minLines = if (given(15)) minLines else 1,
                style = if (given(17) && style != null) style else LocalTextStyle.current,
            )
        }
    }

    /** [Text] under the name the import and search screens call. */
    @JvmStatic
    fun text(text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, textDecoration: Any?, lineHeight: Long,
             overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: RealComposer, changed: Int,
             changed1: Int, default: Int) =
        Text(text, modifier, color, fontSize, letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines, minLines, style,
            composer, changed, changed1, default)

    /** [Text] under the name the list rows call. */
    @JvmStatic
    fun render(text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, textDecoration: Any?, lineHeight: Long,
               overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: RealComposer, changed: Int,
               changed1: Int, default: Int) =
        Text(text, modifier, color, fontSize, letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines, minLines, style,
            composer, changed, changed1, default)

    /** [Text] under the name the download summary calls. */
    @JvmStatic
    fun b(text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, textDecoration: Any?, lineHeight: Long,
          overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: RealComposer, changed: Int,
          changed1: Int, default: Int) =
        Text(text, modifier, color, fontSize, letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines, minLines, style,
            composer, changed, changed1, default)

    /** [Text] under the name the settings and reader blocks call. */
    @JvmStatic
    fun label(text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, textDecoration: Any?, lineHeight: Long,
              overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: RealComposer, changed: Int,
              changed1: Int, default: Int) =
        Text(text, modifier, color, fontSize, letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines, minLines, style,
            composer, changed, changed1, default)

    /** Material3 Icon as the compiled code calls it; default is the mask of Icon's 4 parameters. */
    @JvmStatic
    fun Icon(
        imageVector: ImageVector,
        contentDescription: String?,
        modifier: Modifier?,
        tint: Long,
        composer: RealComposer,
        changed: Int,
        default: Int,
    ) {
        // In Icon's mask, 4 is bit 2 (modifier) and 8 is bit 3 (tint); the image and description
        // are always passed through.
        composer.emit {
            // A given but null modifier becomes Modifier, and an omitted tint uses
            // LocalContentColor.current.
            Icon(
                imageVector = imageVector,
                contentDescription = contentDescription,
                modifier = if (default and 4 == 0 && modifier != null) modifier else Modifier,
                tint = if (default and 8 == 0) Color(tint.toULong()) else LocalContentColor.current,
            )
        }
    }

    /**
     * Material3 Text over an AnnotatedString as its restart lambda calls it: every kept argument given
     * (colour, font size, letter spacing and line height packed as longs; overflow as its int).
     */
    @JvmStatic
    fun renderButton(
        text: AnnotatedString,
        modifier: Modifier?,
        color: Long,
        fontSize: Long,
        letterSpacing: Long,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        inlineContent: Map<String, InlineTextContent>?,
        onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?,
        composer: RealComposer,
        changed: Int,
    ) {
        // There is no mask here, so every packed value is used as given; a font size packed with
        // tag 0, for example, becomes Unspecified through textUnit.
        composer.emit {
            // A null modifier, inline-content map, layout callback or style becomes Modifier, an
            // empty map, a no-op or LocalTextStyle.current.
            Text(
                text = text,
                modifier = modifier ?: Modifier,
                color = Color(color.toULong()),
                fontSize = textUnit(fontSize),
                letterSpacing = textUnit(letterSpacing),
                lineHeight = textUnit(lineHeight),
                overflow = overflowOf(overflow),
                softWrap = softWrap,
                maxLines = maxLines,
                minLines = minLines,
                inlineContent = inlineContent ?: emptyMap(),
                onTextLayout = onTextLayout ?: {},
                style = style ?: LocalTextStyle.current,
            )
        }
    }

    /**
     * Any other int, 0 and 1 among them, gives Clip, which is also the value Text falls back to
     * when its overflow bit is set.
     */
    private fun overflowOf(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        4 -> TextOverflow.StartEllipsis
        5 -> TextOverflow.MiddleEllipsis
        else -> TextOverflow.Clip
    }

    /** ProvideTextStyle(style) around [content]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun renderAction(style: TextStyle, content: ComposableLambda3, composer: RealComposer, changed: Int) = composer.emit {
        // content runs with the composer current inside ProvideTextStyle and changed 0, so it sees
        // the provided style through LocalTextStyle; the outer changed flags are ignored.
        androidx.compose.material3.ProvideTextStyle(style) { content.invoke(androidx.compose.runtime.currentComposer, 0) }
    }
}
