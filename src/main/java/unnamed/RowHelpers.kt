/*
 * Top-level forwarders give row-building code Compose's modifier, layout and node-setter helpers.
 * Each property is a getter that returns its holder's member on every read. Each function passes
 * its arguments unchanged to one holder method and returns that method's result.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.semantics.Role

// The node and modifier helpers the compiled detail rows call unqualified; each hands on to its named holder.

val defaultModifier: Modifier get() = Modifier
val emptySlot: Any get() = Composer.Empty
val startArrangement: Arrangement.Horizontal get() = Arrangement.Start
val topAlignment: Alignment.Vertical get() = Alignment.Top
val nodeFactory: Function0<Any> get() = UiNodes.Constructor
/**
 * These setter values are two-argument functions meant to be passed as the setter argument of
 * updateNode below.
 */
val setMeasurePolicy: Function2<*, *, *> get() = UiNodes.SetMeasurePolicy
val setLocalMap: Function2<*, *, *> get() = UiNodes.SetResolvedCompositionLocals
val setKeyHash: Function2<*, *, *> get() = UiNodes.SetCompositeKeyHash
val setModifier: Function2<*, *, *> get() = UiNodes.SetModifier

/**
 * The node value and its setter go on to ComposerSetters.set, and that call's result is returned
 * as is.
 */
fun updateNode(composer: Composer, value: Any?, setter: Function2<*, *, *>) = ComposerSetters.set(composer, value, setter)

/**
 * Unlike updateNode, this returns Unit and discards ComposerSetters.updater's result.
 */
fun applyKeyHash(composer: Composer) {
    ComposerSetters.updater(composer)
}

fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = UiNodes.materialize(composer, modifier)

/**
 * Goes through RowPolicies to Compose's RowKt.rowMeasurePolicy, with the changed mask passed on
 * unaltered.
 */
fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
    RowPolicies.rowMeasurePolicy(arrangement, alignment, composer, changed)

fun width(modifier: Modifier, width: Float): Modifier = SizeModifiers.width(modifier, width)

fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = SizeModifiers.fillMaxWidth(modifier, fraction)

/**
 * The mask goes unaltered to Padding.paddingSymmetric along with both sizes, so it must match what
 * that method expects.
 */
fun symmetricPadding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
    Padding.paddingSymmetric(modifier, horizontal, vertical, mask)

fun allPadding(modifier: Modifier, all: Float): Modifier = Padding.padding(modifier, all)

fun clip(modifier: Modifier, shape: Shape): Modifier = BackgroundModifiers.clip(modifier, shape)

/**
 * The role and label may be null and are handed on unchanged with the mask to Clicks.clickable.
 */
fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Role?, onClick: Function0<*>, mask: Int): Modifier =
    Clicks.clickable(modifier, enabled, onClickLabel, role, onClick, mask)
