package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineContextKt

/**
 * Dispatches to one of several composable or helper calls chosen by type; target is cast to the
 * class that branch expects, so target and type must be paired consistently.
 */
public class DispatchLambda(
    @JvmField public val target: Any,
    @JvmField public val flag: Boolean,
    @JvmField public val type: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds the type 0 variant; the Int flag counts as true when nonzero.
     */
    public constructor(target: ContentState, unused: Int, flag: Int) : this(target, flag != 0, 0.toByte())

    public constructor(target: Any, flag: Boolean, unused: Int, type: Byte) : this(target, flag, type)

    /**
     * Builds the type 1 variant around an action callback.
     */
    public constructor(flag: Boolean, unused: Int, target: () -> Unit) : this(target, flag, 1.toByte())

    public override operator fun invoke(p1: Any?, p2: Any?): Any = when (type) {
        0.toByte() -> ContentViews.contentView(
            target as ContentState,
            p1 as Composer,
            Composer.updateChangedFlags(1),
            if (flag) 1 else 0
        )
        1.toByte() -> StateMerger.actionButton(flag, target as () -> Unit, p1 as Composer, Composer.updateChangedFlags(1))
        2.toByte() -> ClickableModifier.readerControls(target as ReaderController, flag, p1 as Composer, Composer.updateChangedFlags(1))
        // Type 3 is the only branch that reads p2, as a context element, and expects a mutable
        // context holder as target.
        3.toByte() -> CoroutineContextKt.c(
            target as Ref.ObjectRef<CoroutineContext>,
            flag,
            p1 as CoroutineContext,
            p2 as CoroutineContext.Element
        )
        // Type 4 draws a dot centred at the ColorValue offset; any type above 4 falls through to
        // the stats panel.
        4.toByte() -> {
            val colors = target as IndicatorColors
            val scope = p1 as DrawScope
            val offset = p2 as ColorValue
            val ovalSize = IndicatorTokens.dotSize
            val color = colors.color(flag, true)
            // The radius is half the dot size in pixels, for example a 10 px dot gives a 5 px
            // radius.
            val radius = scope.toPx(ovalSize) / 2.0f
            scope.drawCircle(color, radius, offset.packedValue)
        }
        else -> FutureUtils.statsPanel(target as StatsView, flag, p1 as Composer, Composer.updateChangedFlags(1))
    }

}
