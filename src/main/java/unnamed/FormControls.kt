/*
 * Adapts callers that pass arguments in their own order, usually with a Composer and change flags,
 * to real Material3 components emitted through composer.emit. Untyped lambdas are cast to the
 * concrete function types the components expect. Long colours are read as packed Compose colour
 * bits via toULong. Both circular indicator entry points share the private Spinner and differ only
 * in whether a progress supplier is given.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/** A sheet's title with a muted subtitle, and its one-line text fields. */
object FormControls {
    /**
     * The subtitle line is drawn only when subtitle is non-null, so an empty string still adds an
     * empty Text under the title.
     */
    @JvmStatic
    fun header(title: String, subtitle: String?, composer: RealComposer, changed: Int, default: Int) {
        composer.emit {
            Column(Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
                Text(title, style = TypographyTokens.title, color = Color(ColorPalette.onSurface.toULong()))
                if (subtitle != null) Text(subtitle, style = TypographyTokens.caption, color = Color(ColorPalette.muted.toULong()))
            }
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun textField(changed: Int, default: Int, composer: RealComposer, modifier: Modifier?, placeholder: String, value: String?,
                  onValueChange: Function1<*, *>, isError: Boolean, enabled: Boolean) {
        // This cast checks only that the handler is a one-argument function; a handler expecting
        // something other than String fails with ClassCastException at the first edit, not here.
        val onChange = onValueChange as (String) -> Any?
        composer.emit {
            // A null value shows as an empty field, and a null modifier falls back to the bare
            // Modifier.
            OutlinedTextField(
                value = value ?: "",
                onValueChange = { onChange(it) },
                modifier = modifier ?: Modifier,
                placeholder = { Text(placeholder) },
                isError = isError,
                singleLine = true,
                colors = FieldColors,
            )
        }
    }
}

/** Material3's circular progress indicator: indeterminate, or showing [progress]'s fraction. */
object ProgressIndicator {
    @Composable
    private fun Spinner(progress: (() -> Float)?, modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int) {
        // Cap codes are mapped as follows: 1 gives Round, 2 gives Square, and any other value, 0
        // or 5 for example, gives Butt.
        val cap = if (strokeCap == 1) StrokeCap.Round else if (strokeCap == 2) StrokeCap.Square else StrokeCap.Butt
        // A trackColor of 0L falls back to the default indeterminate track colour for both the
        // indeterminate and the determinate variants.
        val track = if (trackColor == 0L) ProgressIndicatorDefaults.circularIndeterminateTrackColor else Color(trackColor.toULong())
        // A null supplier selects the indeterminate overload; otherwise the determinate overload
        // takes the supplier as its progress.
        if (progress == null) {
            CircularProgressIndicator(modifier ?: Modifier, Color(color.toULong()), strokeWidth.dp, track, cap)
        } else {
            CircularProgressIndicator(progress, modifier ?: Modifier, Color(color.toULong()), strokeWidth.dp, track, cap)
        }
    }

    @JvmStatic
    fun circular(modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, gapSize: Float,
                 composer: RealComposer, changed: Int, default: Int) {
        composer.emit { Spinner(null, modifier, color, strokeWidth, trackColor, strokeCap) }
    }

    @JvmStatic
    fun circular(progress: Function0<*>, modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int,
                 gapSize: Float, composer: RealComposer, changed: Int) {
        // The supplier's result is read as any Number, so Float, Double or Int all work; an Int 1
        // becomes 1.0f, a full circle.
        composer.emit { Spinner({ (progress() as Number).toFloat() }, modifier, color, strokeWidth, trackColor, strokeCap) }
    }

    /**
     * Same as the indeterminate circular call under another name.
     */
    @JvmStatic
    fun render(modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, gapSize: Float,
               composer: RealComposer, changed: Int, default: Int) =
        circular(modifier, color, strokeWidth, trackColor, strokeCap, gapSize, composer, changed, default)
}

/** Material3 IconButton with the compiled callers' argument order (changed flags first). */
object IconButtons {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun iconButton(changed: Int, content: Any, composer: RealComposer, modifier: Modifier?, colors: Any?, interactionSource: Any?,
                   onClick: Function0<*>, disabled: Boolean) {
        val body = content as @Composable () -> Unit
        composer.emit {
            // The button is fixed at 40 dp after the given modifier, and the disabled flag is
            // inverted into enabled.
            IconButton(onClick = { onClick() }, modifier = (modifier ?: Modifier).size(40.dp), enabled = !disabled, content = body)
        }
    }
}

typealias CheckState = ToggleableState

object CheckColorFactory {
    /** Checkbox colours: the box in [checked] when ticked, bordered in [unchecked] when not, the tick in [checkmark]. */
    @JvmStatic
    fun colors(checked: Long, unchecked: Long, checkmark: Long, composer: RealComposer): CheckboxColors {
        val on = Color(checked.toULong())
        val off = Color(unchecked.toULong())
        // Every disabled state uses the unchecked colour at 38% alpha. Unchecked states get a
        // transparent box and checkmark, so only the border in the unchecked colour shows.
        val disabled = off.copy(alpha = 0.38f)
        return CheckboxColors(Color(checkmark.toULong()), Color.Transparent, on, Color.Transparent, disabled, Color.Transparent, disabled,
            on, off, disabled, disabled, disabled)
    }
}

object CheckBoxes {
    @JvmStatic
    fun triState(state: ToggleableState, onClick: Function0<*>, modifier: Modifier?, disabled: Boolean, colors: CheckboxColors,
                 composer: RealComposer, changed: Int) {
        composer.emit { TriStateCheckbox(state, { onClick() }, modifier ?: Modifier, !disabled, colors) }
    }
}

/**
 * With fill true, the child is stretched to its full share, so two such children split the
 * leftover width evenly.
 */
object RowModifiers {
    /** A row child that takes the width left over. */
    @JvmStatic fun weighted(): Modifier = LayoutWeight.weight(1.0f, true)
}

object CountFormat {
    /**
     * Count and suffix are joined with no separator: 3 and "px" give "3px".
     */
    @JvmStatic fun suffix(count: Int, suffix: String): String = "$count$suffix"
}

/** A remembered composable lambda under the name the sheets call. */
object Composables {
    @JvmStatic fun lambda(key: Int, block: Any, composer: Composer): ComposableLambda3 = ComposableLambdas.rememberComposableLambda(key, block, composer)
}
