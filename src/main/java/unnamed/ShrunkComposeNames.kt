/*
 * Adapts Compose and Material3 calls to flat argument lists. Colours travel as Long values that
 * color() unpacks and packed() packs, content arrives as untyped Function2 or Function3 objects
 * that slot() and composedBlock turn into composables, and default bitmasks pick which arguments
 * fall back to library defaults. Composables run inside composer.emit; PainterResources,
 * PackedColorAnimation and xh set a local inside that block and read it once emit returns.
 * CachedColorScheme keeps one entry per ColorScheme in a weak, locked map, reached through its
 * composition local.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import java.util.WeakHashMap
import androidx.compose.runtime.Composer as RealComposer

// Compose and Material3 members under the shrunk names the app's compiled screens kept; each hands on to the real library.

private fun color(packed: Long) = Color(packed.toULong())
/**
 * Color.value is a ULong and toLong keeps its bits, so color(c.packed()) gives back c unchanged.
 */
private fun Color.packed() = value.toLong()

/**
 * Turns an untyped three-argument block into a composable with receiver S, passing the receiver,
 * the current composer and 0 as its arguments.
 */
@Suppress("UNCHECKED_CAST")
private fun <S> slot(content: Any?): @androidx.compose.runtime.Composable S.() -> Unit = {
    composedBlock<Function3<Any?, Any?, Any?, Any?>>(content).invoke(this, currentComposer, 0)
}

/** PaddingValues(start, top, end, bottom). */
class PaddingSides(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float) :
    PaddingValues {
    /**
     * Start and end follow the layout direction: in right-to-left layout start becomes the right
     * padding and end the left.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp = (if (layoutDirection == LayoutDirection.Ltr) start else end).dp
    override fun calculateTopPadding(): Dp = top.dp
    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp = (if (layoutDirection == LayoutDirection.Ltr) end else start).dp
    override fun calculateBottomPadding(): Dp = bottom.dp
}

/** Rounded-corner shapes: of(radius) in dp. */
object RoundedCorners {
    @JvmStatic fun of(radius: Float): Shape = RoundedCornerShape(radius.dp)
}

/** Box's measure policy in both forms: Compose's and the shrunk [PackedMeasurePolicy]; of(alignment, propagateMinConstraints) makes it. */
class BoxNodePolicy(private val real: MeasurePolicy) : MeasurePolicy by real, PackedMeasurePolicy {
    /**
     * Unwraps the Long into Constraints, measures with the wrapped Box policy in scope, and wraps
     * the result in Flow2.
     */
    override fun measure(scope: MeasureScope2, measurables: List<Measurable>, constraints: Long): Flow2 =
        Flow2(with(real) { scope.measure(measurables, Constraints(constraints)) })

    companion object {
        @JvmStatic fun of(alignment: Alignment, propagateMinConstraints: Boolean): BoxNodePolicy =
            BoxNodePolicy(BoxPolicies.boxMeasurePolicy(alignment, propagateMinConstraints))
    }
}

/** Arrangement.spacedBy(space) with its aligner (start). */
class uo(space: Float, @JvmField val aligner: Any?) : Arrangement.HorizontalOrVertical by Arrangement.spacedBy(space.dp)

/** The empty trailing slots of the title and label rows. */
object EmptySlots {
    /**
     * Both slots ignore their arguments and draw nothing, so these rows get no trailing content.
     */
    @JvmField val actions: Function3<Any?, Any?, Any?, Any?> = { _, _, _ -> Unit }
    @JvmField val trailing: Function3<Any?, Any?, Any?, Any?> = { _, _, _ -> Unit }
}

/** painterResource. */
object PainterResources {
    @JvmStatic fun painter(id: Int, composer: RealComposer): Painter {
        var painter: Painter? = null
        // painterResource must run inside emit; the result is captured there and read after, so
        // the !! relies on emit running the block before it returns, else it throws
        // NullPointerException.
        composer.emit { painter = painterResource(id) }
        return painter!!
    }
}

/** TextUnit packing: pack(type, value). */
object PackedTextUnits {
    /**
     * The float's raw bits fill the low 32 bits and type is ORed over them, so type's bits must
     * lie in the high 32 bits for the two to stay apart.
     */
    @JvmStatic fun pack(type: Long, value: Float): Long = type or (value.toRawBits().toLong() and 0xFFFFFFFFL)
}

/** TextStyle.copy of the kept fields; mask bit set: the field keeps the style's value (bits as in copy's 24 parameters). */
object PackedTextStyle {
    @JvmStatic
    fun copy(style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long,
             lineHeight: Long, textAlign: Any?, mask: Int): TextStyle {
        // A field is taken from the arguments only when its bit is clear: mask 2 takes the colour
        // but keeps the style's font size, and mask 0 takes every listed field.
        fun given(bit: Int) = mask and (1 shl bit) == 0
        // Only bits 0, 1, 2, 5, 7, 15 and 17 are read; textAlign must also be a TextAlign, else
        // the style's alignment stays.
        return style.copy(
            color = if (given(0)) color(color) else style.color,
            fontSize = if (given(1)) textUnit(fontSize) else style.fontSize,
            fontWeight = if (given(2)) fontWeight else style.fontWeight,
            fontFamily = if (given(5)) fontFamily else style.fontFamily,
            letterSpacing = if (given(7)) textUnit(letterSpacing) else style.letterSpacing,
            textAlign = if (given(15) && textAlign is TextAlign) textAlign else style.textAlign,
            lineHeight = if (given(17)) textUnit(lineHeight) else style.lineHeight,
        )
    }
}

/** Material3's colour scheme with the button colours it caches. */
class CachedColorScheme(@JvmField val scheme: ColorScheme) {
    /**
     * The surface colour is packed once, when the cache entry is built.
     */
    @JvmField val surface: Long = scheme.surface.packed()
    @JvmField var buttonColors: PackedButtonColors? = null
    @JvmField var outlinedButtonColors: PackedButtonColors? = null

    companion object {
        /**
         * Weak keys let an entry go once its ColorScheme is no longer referenced elsewhere; the
         * lock guards the map, since WeakHashMap is not synchronized.
         */
        private val schemes = WeakHashMap<ColorScheme, CachedColorScheme>()
        /**
         * getOrPut returns the existing entry for an equal scheme, so later calls share one entry
         * and its cached button colours.
         */
        @JvmStatic fun of(scheme: ColorScheme): CachedColorScheme = synchronized(schemes) { schemes.getOrPut(scheme) { CachedColorScheme(scheme) } }
        /**
         * The default is computed from the current value of fg0.schemeLocal() when no value is
         * provided.
         */
        @JvmField val local: ProvidableCompositionLocal<CachedColorScheme> = compositionLocalWithComputedDefaultOf { of(fg0.schemeLocal().currentValue) }
    }
}

/** ButtonColors of packed colours; copy(...) keeps this one's colour where a colour is unspecified. */
class PackedButtonColors(@JvmField val container: Long, @JvmField val content: Long, @JvmField val disabledContainer: Long,
                         @JvmField val disabledContent: Long) {
    /**
     * Each argument that unpacks to Color.Unspecified takes this object's colour instead; any
     * other argument replaces it.
     */
    fun copy(container: Long, content: Long, disabledContainer: Long, disabledContent: Long) = PackedButtonColors(
        color(container).takeOrElse { color(this.container) }.packed(), color(content).takeOrElse { color(this.content) }.packed(),
        color(disabledContainer).takeOrElse { color(this.disabledContainer) }.packed(),
        color(disabledContent).takeOrElse { color(this.disabledContent) }.packed())

    /**
     * Unpacks the four colours in ButtonColors' order: container, content, disabled container,
     * disabled content.
     */
    fun colors() = ButtonColors(color(container), color(content), color(disabledContainer), color(disabledContent))
}

/** A button's BorderStroke(width, brush). */
class ButtonBorder(@JvmField val width: Float, @JvmField val brush: Brush) {
    fun stroke() = BorderStroke(width.dp, brush)
}

/** Button and OutlinedButton with packed colours. */
object ButtonHost {
    @JvmStatic
    fun button(onClick: Function0<*>, modifier: Modifier, enabled: Boolean, shape: Shape, colors: PackedButtonColors, elevation: Any?,
               border: ButtonBorder?, padding: PaddingValues, content: Any, composer: RealComposer, changed: Int,
               default: Int) = composer.emit {
        // The content block runs in RowScope through slot; a null border draws none.
        Button({ onClick() }, modifier, enabled, shape, colors.colors(), border = border?.stroke(), contentPadding = padding,
            content = slot(content))
    }

    @JvmStatic
    fun outlinedButton(onClick: Function0<*>, modifier: Modifier, enabled: Boolean, shape: Shape, colors: PackedButtonColors,
                       border: ButtonBorder?, padding: PaddingValues, content: Any, composer: RealComposer, changed: Int) = composer.emit {
        // As button, but with OutlinedButton and no elevation argument.
        OutlinedButton({ onClick() }, modifier, enabled, shape, colors.colors(), border = border?.stroke(), contentPadding = padding,
            content = slot(content))
    }
}

/** SwitchColors: the 16 colours in Switch's order. */
class PackedSwitchColors(vararg colors: Long) {
    @JvmField val packed: LongArray = colors
    fun colors(): SwitchColors {
        // Reads indexes 0 to 15 only: fewer than 16 colours throws IndexOutOfBoundsException, and
        // extra colours are ignored.
        val c = packed.map { color(it) }
        return SwitchColors(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11], c[12], c[13], c[14], c[15])
    }
}

/** Switch(checked, onCheckedChange, thumbContent, enabled, colors). */
object SwitchHost {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun show(checked: Boolean, onCheckedChange: Function1<*, *>?, thumbContent: Any?, enabled: Boolean, colors: PackedSwitchColors,
             composer: RealComposer, changed: Int) = composer.emit {
        // The callback is cast to a Boolean handler; a null thumbContent passes null, so the thumb
        // shows no content.
        Switch(checked, onCheckedChange as ((Boolean) -> Unit)?, thumbContent = thumbContent?.let { c ->
            @androidx.compose.runtime.Composable { composedBlock<Function2<Any?, Any?, Any?>>(c).invoke(currentComposer, 0) }
        }, enabled = enabled, colors = colors.colors())
    }
}

/** A Dp boxed: [value] its value. */
class DpValue(@JvmField val value: Float) {
    companion object {
        /** Dp equality. */
        @JvmStatic fun sameAs(first: Float, second: Float): Boolean = first == second
        /** Dp.toString: "Unspecified" or the value with "dp". */
        @JvmStatic fun format(value: Float): String = if (value.isNaN()) "Dp.Unspecified" else "$value.dp"
    }
}

/** animateColorAsState(target, spec, label). */
object PackedColorAnimation {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun animate(target: Long, spec: Any?, label: String?, composer: RealComposer, changed: Int, default: Int): State<Any?> {
        var state: State<Color>? = null
        composer.emit {
            // Falls back to the label "ColorAnimation" when none is given, and to
            // animateColorAsState's default spec when spec is null.
            state = if (spec != null) animateColorAsState(color(target), spec as AnimationSpec<Color>, label ?: "ColorAnimation")
            else animateColorAsState(color(target), label = label ?: "ColorAnimation")
        }
        val s = state!!
        // Each read of value packs the animation's current colour again, so callers see the
        // current colour on every read of this one State.
        return object : State<Any?> { override val value: Any? get() = tf0(s.value.packed()) }
    }
}

/** animateDpAsState(target, spec). */
object xh {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(target: Float, spec: Any?, composer: RealComposer, changed: Int, default: Int): State<Any?> {
        var state: State<Dp>? = null
        composer.emit {
            // A null spec uses animateDpAsState's default spec; the state is captured inside emit
            // and read after, as in PackedColorAnimation.
            state = if (spec != null) animateDpAsState(target.dp, spec as AnimationSpec<Dp>) else animateDpAsState(target.dp)
        }
        val s = state!!
        // Every read wraps the current Dp's float in a new DpValue.
        return object : State<Any?> { override val value: Any? get() = DpValue(s.value.value) }
    }
}

/** A semantics Role boxed: [a] is its value (0 Button, 1 Checkbox, 2 Switch, 3 RadioButton, 4 Tab, 5 Image, 6 DropdownList). */
class RoleValue(@JvmField val a: Int) {
    /**
     * Any value outside 0 to 5 maps to Role.DropdownList, not only 6.
     */
    fun role(): Role = when (a) {
        0 -> Role.Button
        1 -> Role.Checkbox
        2 -> Role.Switch
        3 -> Role.RadioButton
        4 -> Role.Tab
        5 -> Role.Image
        else -> Role.DropdownList
    }
}

/** A composable lambda: invoke(composer, changed). */
interface ComposerContent : Function2<Any?, Any?, Any?>

/** A TextAlign boxed: [a] its value (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End). */
class TextAlignValue(@JvmField val a: Int) {
    /**
     * 5 and any value not listed, such as 0 or 7, give TextAlign.Start.
     */
    fun align(): TextAlign = when (a) {
        1 -> TextAlign.Left
        2 -> TextAlign.Right
        3 -> TextAlign.Center
        4 -> TextAlign.Justify
        6 -> TextAlign.End
        else -> TextAlign.Start
    }
}

/** Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter) with its default mask. */
object rw1 {
    @JvmStatic
    fun b(painter: Painter, description: String?, modifier: Modifier?, alignment: Alignment?, contentScale: ContentScale?, alpha: Float,
          colorFilter: ColorFilter?, composer: RealComposer, changed: Int, default: Int) = composer.emit {
        // Each set bit of default discards its argument for the Image default: default 32 draws at
        // alpha 1 whatever alpha says, and 4 uses a bare Modifier; a null modifier, alignment or
        // content scale also falls back.
        Image(painter, description, if (default and 4 == 0 && modifier != null) modifier else Modifier,
            if (default and 8 == 0 && alignment != null) alignment else Alignment.Center,
            if (default and 16 == 0 && contentScale != null) contentScale else ContentScale.Fit,
            if (default and 32 == 0) alpha else 1f, if (default and 64 == 0) colorFilter else null)
    }
}

/** The clear icon, rememberScrollState and the scroll modifier (the sidebar's column passes true, the tab bar's row false). */
object tw {
    @JvmStatic fun m(): ImageVector = Icons.Filled.Clear
    /**
     * Delegates to IconsAndScroll.rememberScroll with the same changed and mask values.
     */
    @JvmStatic fun t(composer: RealComposer, changed: Int, mask: Int): ScrollState = IconsAndScroll.rememberScroll(composer, changed, mask)
    /**
     * true scrolls the modifier vertically, false horizontally, with the same state.
     */
    @JvmStatic fun u(modifier: Modifier, state: ScrollState, vertical: Boolean): Modifier =
        if (vertical) modifier.verticalScroll(state) else modifier.horizontalScroll(state)
}
