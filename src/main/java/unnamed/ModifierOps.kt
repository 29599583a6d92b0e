/*
 * Java-callable wrappers over Compose modifiers and runtime calls: a border through
 * BorderModifier, graphics layers from untyped blocks, the default spring, and a
 * CompositionLocalProvider around a compiled block.
 */
package unnamed

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer

object ModifierOps {
    @JvmStatic fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier = BorderModifier.border(modifier, width, color, shape)

    /**
     * The block is cast to a GraphicsLayerScope receiver without a check, so a block of another
     * shape fails only when the layer runs it.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun layerWith(modifier: Modifier, block: Function1<*, *>): Modifier = modifier.graphicsLayer(block as GraphicsLayerScope.() -> Unit)

    /**
     * Same as layerWith: both names lead to one graphicsLayer call.
     */
    @JvmStatic
    fun layer(modifier: Modifier, block: Function1<*, *>): Modifier = layerWith(modifier, block)

    /** The default spring of animated scrolling. */
    @JvmStatic fun springSpec(): SpringSpec<Float> = spring()

    /** CompositionLocalProvider around a compiled block. */
    @JvmStatic
    fun provide(values: Array<out ProvidedValue<*>>, content: Function2<*, *, *>, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        val block = content as Function2<Any?, Any?, Any?>
        // The block runs inside the provider with currentComposer and changed bits 0, so it reads
        // the provided values.
        composer.emit { CompositionLocalProvider(*values) { block(currentComposer, 0) } }
    }
}
