/*
 * One Function3 that runs one of five composable bodies, chosen by discriminator, with captured as
 * that body's input. arg2 is the Composer and arg3 is the changed bitmask. arg1 is used only by
 * branches 0 and 3 and by the else branch. Branches 0 to 3 either run their content or skip to the
 * group end, then return Unit. The else branch never skips and returns a Modifier whose scale and
 * alpha follow a Boolean transition.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

class ComposableLambdaWrapper(val captured: Any?, val discriminator: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // Values 0 to 3 each select a branch. Any other value falls through to else.
        when (discriminator.toInt()) {
            0 -> {
                val argb = (arg1 as ColorValue3).argb
                val composer = arg2 as Composer
                var changed = (arg3 as Number).toInt()
                // When the bits under mask 6 are zero, arg1's state has not been supplied, so it
                // is compared here. 4 is ORed in if it changed and 2 if it did not.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(argb)) 4 else 2)
                }
                // The body may be skipped only when the masked bits equal 18. For example,
                // changed=0x12 gives 0x12 and 0x13 = 18, so the group may be skipped. changed=0x14
                // gives 16, so the body runs.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    ComposeThemeHelpers.AttributeIcon(
                        (captured as ContentHolder).content,
                        argb,
                        composer,
                        (changed shl 3) and 0x70,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val composer = arg2 as Composer
                val changed = (arg3 as Number).toInt()
                // With no arg1 to track, only bits 0 and 4 matter. A masked value of 16 lets the
                // group be skipped.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val loading = (captured as ContinuationLoad).isLoading()
                    ActionButton(
                        if (loading) "Loading\u2026" else "More results",
                        null,
                        ColorPalette.base,
                        0L, 0L, null, 0L, 0, false, 0, 0,
                        null,
                        composer, 0, 0, 262138,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = arg2 as Composer
                val changed = (arg3 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    (captured as Function2<Any?, Any?, Any?>).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val barState = arg1 as SearchBarState
                val composer = arg2 as Composer
                var changed = (arg3 as Number).toInt()
                if ((changed and 6) == 0) {
                    // Bit 8 selects changedInstance instead of changed for comparing barState.
                    val stateChanged = if ((changed and 8) == 0) {
                        composer.changed(barState)
                    } else {
                        composer.changedInstance(barState)
                    }
                    changed = changed or (if (stateChanged) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val placeholder = captured as String
                    SearchBar(
                        barState,
                        null,
                        0f,
                        null,
                        0L,
                        0L,
                        ComposableLambdas.composableLambda(
                            -999924215,
                            TextStyleProvider(placeholder, 4),
                            composer,
                        ),
                        composer,
                        (changed and 0xe) or 0x30000000,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val mod = arg1 as Modifier
                val composer = arg2 as Composer
                // This group is closed just before the return, so the branch keeps groups
                // balanced. It has no skip path.
                composer.startReplaceGroup(-1498516085)
                val spatialSpec = AnimationUtils.motionSpec(MotionPriority.FastSpatial, composer)
                val effectSpec = AnimationUtils.motionSpec(MotionPriority.FastEffects, composer)
                val transition = captured as Transition2
                val motion = StyleDefaults.floatConverter
                // Scale is 1 when visible and 0.8 when hidden. The start value comes from the
                // current state and the end value from the target state. For example, current true
                // and target false animates from 1 to 0.8.
                val visVal = transition.currentState.read() as Boolean
                composer.startReplaceGroup(-1553362193)
                val scaleTarget = if (visVal) 1f else 0.8f
                composer.endReplaceGroup()
                val endRaw = transition.targetState.value
                composer.startReplaceGroup(-1553362193)
                val scaleEnd = if (endRaw as Boolean) 1f else 0.8f
                composer.endReplaceGroup()
                transition.segment()
                composer.startReplaceGroup(386845748)
                composer.endReplaceGroup()
                val spatialLoco = TransitionAnimations.animateFloat(
                    transition, scaleTarget, scaleEnd, spatialSpec, motion, composer, 196608
                )
                val visVal2 = transition.currentState.read() as Boolean
                composer.startReplaceGroup(2073045083)
                // Alpha follows the same current-to-target pattern with 1 and 0, so a hiding
                // transition fades from 1 to 0.
                val alphaStart = if (visVal2) 1f else 0f
                composer.endReplaceGroup()
                val endRaw2 = transition.targetState.value
                composer.startReplaceGroup(2073045083)
                val alphaEnd = if (!(endRaw2 as Boolean)) 0f else 1f
                composer.endReplaceGroup()
                transition.segment()
                composer.startReplaceGroup(-281714272)
                composer.endReplaceGroup()
                val effectLoco = TransitionAnimations.animateFloat(
                    transition, alphaStart, alphaEnd, effectSpec, motion, composer, 196608
                )
                // The same animated scale value fills the first two float arguments, and the
                // animated alpha fills the third.
                val layered = TransitionAnimations.graphicsLayer(
                    mod,
                    (spatialLoco.valueState.value as Number).toFloat(),
                    (spatialLoco.valueState.value as Number).toFloat(),
                    (effectLoco.valueState.value as Number).toFloat(),
                    0f,
                    null,
                    131064,
                )
                composer.endReplaceGroup()
                // This branch returns the layered Modifier instead of Unit.
                return layered
            }
        }
    }
}
