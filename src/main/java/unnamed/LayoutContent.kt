/*
 * Composable lambda that lays out a padded column with an optional header, an optional footer and
 * a box that holds content. invoke reads the Composer and a changed-bits int, and it skips to the
 * group end when shouldExecute says no work is needed. Each node goes through the same steps: pick
 * a measure policy, read the key hash and local map, materialize the modifier, call startNode,
 * create or reuse the node, then apply policy, locals, key hash and modifier through
 * ComposerSetters. Header and footer each sit in their own replace group and are drawn through
 * provideStyle. The header uses sizeA and a themed style, the footer sizeB, and the content uses
 * sizeC with the body style.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import kotlin.jvm.functions.Function2

import kotlin.Unit

class LayoutContent(
    val header: Function2<Any?, Any?, Any?>?,
    val footer: Function2<Any?, Any?, Any?>?,
    size: Long,
    val sizeA: Long,
    val sizeB: Long,
    val sizeC: Long,
    val content: ComposableContent
) : Function2<Any?, Any?, Any?> {

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val bitField = (p2 as Number).toInt()

        // Worked example: a bitField of 2 passes (0, false), and a bitField of 3 passes (1, true).
        if (composer.shouldExecute(bitField and 1, (bitField and 3) != 2)) {
            val modifier = Padding.padding(Modifier, LayoutTokens.contentPadding)
            val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = UiNodes.materialize(composer, modifier)
            composer.startNode()

            val inserting = composer.inserting
            val nodeFactory = UiNodes.Constructor
            // When inserting, a new node is built from UiNodes.Constructor; otherwise the node
            // already in this slot is reused.
            if (inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }

            val setMeasurePolicy = UiNodes.SetMeasurePolicy
            ComposerSetters.set(composer, measurePolicy, setMeasurePolicy)
            val setLocalMap = UiNodes.SetResolvedCompositionLocals
            ComposerSetters.set(composer, localMap, setLocalMap)
            val setKeyHash = UiNodes.SetCompositeKeyHash
            // The key hash is written only on insert or when it differs from the remembered value,
            // which avoids a redundant set on recomposition.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposerSetters.set(composer, keyHash, setKeyHash)
            }
            val setModifier = UiNodes.SetModifier
            ComposerSetters.set(composer, materialized, setModifier)

            composer.startReplaceGroup(346092326)
            composer.endReplaceGroup()

            val headerContent = this.header
            // A null header and a present header use different group keys, so switching between
            // them replaces the group instead of reusing its slots.
            if (headerContent == null) {
                composer.startReplaceGroup(346396529)
            } else {
                composer.startReplaceGroup(346396530)
                val style = ThemeColors.resolve(ThemeTokens.headerStyle, composer)
                val block = ComposableLambdas.rememberComposableLambda(71284337, ContentLambda(headerContent, 0), composer)
                ComposeUtils.provideStyle(sizeA, style, block, composer, 384)
            }
            composer.endReplaceGroup()

            val footerContent = this.footer
            if (footerContent == null) {
                composer.startReplaceGroup(347174009)
            } else {
                composer.startReplaceGroup(347174010)
                val style = ThemeColors.resolve(ThemeTokens.footerStyle, composer)
                val block = ComposableLambdas.rememberComposableLambda(705583346, ContentLambda(footerContent, 1), composer)
                ComposeUtils.provideStyle(sizeB, style, block, composer, 384)
            }
            composer.endReplaceGroup()

            val alignment = Alignment.End
            // The box modifier aligns the box to the end of the column, while the box's own
            // children are placed from TopStart.
            val boxModifier = LayoutElement(alignment)

            val boxPolicy = Box.measurePolicy(Alignment.TopStart, false)
            val boxKeyHash = composer.compositeKeyHashCode.hashCode()

            val boxLocalMap = composer.currentCompositionLocalMap

            val boxMaterialized = UiNodes.materialize(composer, boxModifier)
            composer.startNode()

            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }

            ComposerSetters.set(composer, boxPolicy, setMeasurePolicy)
            ComposerSetters.set(composer, boxLocalMap, setLocalMap)

            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                ComposerSetters.set(composer, boxKeyHash, setKeyHash)
            }

            ComposerSetters.set(composer, boxMaterialized, setModifier)

            val bodyStyle = ThemeColors.resolve(ThemeTokens.bodyStyle, composer)

            ComposeUtils.provideStyle(sizeC, bodyStyle, content, composer, 0)

            // The first endNode closes the box and the second closes the column, so each one must
            // stay paired with its startNode.
            composer.endNode()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
