/*
 * Composable body that turns the stored modifier into a bordered, semantics-marked, pointer-input
 * modifier and emits one layout node, with a top-start box policy, that holds the content. Border
 * color and corner radius are resolved from the composer and the local density on every run. The
 * two handler objects are kept in remembered slots, so each is created only once.
 */
package unnamed

import androidx.compose.foundation.BorderStroke as OutlineShape
import androidx.compose.ui.graphics.Shape as PainterFactory
import androidx.compose.ui.unit.Density as ScreenDensity
import unnamed.NoTouchPassThrough as TapHandler

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler

class ContentLambda(@JvmField val modifier: Modifier, @JvmField val alignment: PainterFactory, @JvmField
val borderWidth: Long, @JvmField val color: Float, @JvmField val shape: OutlineShape, @JvmField val
cornerRadius: Float, @JvmField val content: ComposableLambda3): Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, changed: Int) {
		// When shouldExecute reports no need to run, skipToGroupEnd keeps the previous output
		// instead.
		if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
			val border = BorderDefaults.resolveColor(borderWidth, color, composer)
			val cornerRadii = (composer.consume(Locals.localDensity) as ScreenDensity).toPx(cornerRadius)
			val bordered = BorderDefaults.borderModifier(modifier, alignment, border, shape, cornerRadii)
			// Remembered slots are positional, so these two reads must keep their order across
			// recompositions; Composer.Empty marks a slot never filled.
			var key = composer.rememberedValue()
			val empty = Composer.Empty
			if (key == empty) {
				key = SemanticsLambda(25)
				composer.updateRememberedValue(key)
			}
			val imageVector = Semantics.semanticsModifier(bordered, false, key as Function1<Any?, Unit>)
			var key2 = composer.rememberedValue()
			if (key2 == empty) {
				key2 = TapHandler.instance
				composer.updateRememberedValue(key2)
			}
			val pointerModifier = PointerInput.pointerInputModifier(imageVector, Unit,
				key2 as PointerInputEventHandler)
			val nz = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, true)
			val image = composer.compositeKeyHashCode.hashCode()
			val zx = composer.currentCompositionLocalMap
			val ic4 = UiNodes.materialize(composer, pointerModifier)
			composer.startReusableNode()
			// A fresh node is created only while inserting; otherwise the existing node is reused
			// and only its properties are set again.
			if (composer.inserting) composer.createNode(UiNodes.Constructor) else composer.useNode()
			ComposerSetters.set(composer, nz, UiNodes.SetMeasurePolicy)
			ComposerSetters.set(composer, zx, UiNodes.SetResolvedCompositionLocals)
			val hm = UiNodes.SetCompositeKeyHash
			// The composite key hash is written when inserting, or when it differs from the
			// remembered value.
			if (composer.inserting || composer.rememberedValue() != image) NodeUtils.updateKeyHash(image,
			composer, image, hm)
			ComposerSetters.set(composer, ic4, UiNodes.SetModifier)
			content.invoke(composer, 0)
			composer.endNode()
		} else composer.skipToGroupEnd()
	}
}
