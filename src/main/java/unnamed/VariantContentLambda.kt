/*
 * Composable lambda that wraps content in a single box node whose modifier is picked by variant.
 * Variant 1 gives a weighted box and 0 a decorated one, both with
 * LayoutElement(TextStyles.horizontalAlignment) appended. Any other value gives a box sized
 * through SizePresets.standard. Each branch either emits the box through layoutBox or, when the
 * composer reports that no execution is needed, skips to the end of its group.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import unnamed.DialogSlotStyles as TextStyles

/** Lays out [content] in a box whose modifier depends on [variant]. */
class VariantContentLambda(
    val content: (Composer, Int) -> Unit,
    val variant: Byte
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        when (variant) {
            1.toByte() -> {
                // The second argument is false only when the low two bits of changed are exactly
                // 2, e.g. changed 6 gives false, changed 7 gives true.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    layoutBox(
                        composer,
                        ComposeUtils.decorate(
                            WeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), false),
                            ModifierPresets.weighted
                        ).then(
                            LayoutElement(TextStyles.horizontalAlignment)
                        )
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            0.toByte() -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    layoutBox(
                        composer,
                        ComposeUtils.decorate(Modifier, ModifierPresets.basic).then(
                            LayoutElement(TextStyles.horizontalAlignment)
                        )
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    layoutBox(
                        composer,
                        SizeModifiers.create(Modifier, SizePresets.standard, Float.NaN)
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

    /** Emits a box layout node with [modifier] and places [content] inside it. */
    private fun layoutBox(composer: Composer, modifier: Modifier) {
        val measurePolicy = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, false)
        val keyHash = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val materialized = UiNodes.materialize(composer, modifier)
        composer.startReusableNode()
        // A new node is built only while inserting; on recomposition the existing node is reused
        // and only its properties are set below.
        if (composer.inserting) {
            composer.createNode(UiNodes.Constructor)
        } else {
            composer.useNode()
        }
        ComposerSetters.set(composer, measurePolicy, UiNodes.SetMeasurePolicy)
        ComposerSetters.set(composer, localMap, UiNodes.SetResolvedCompositionLocals)
        val setKeyHash = UiNodes.SetCompositeKeyHash
        // The other setters run every time, but the composite key hash is written only when
        // inserting or when it differs from the remembered value.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            ComposerSetters.set(composer, keyHash, setKeyHash)
        }
        ComposerSetters.set(composer, materialized, UiNodes.SetModifier)
        // Called between startReusableNode and endNode, so whatever content emits becomes children
        // of this box; it receives 0 as its changed flags.
        content(composer, 0)
        composer.endNode()
    }
}
