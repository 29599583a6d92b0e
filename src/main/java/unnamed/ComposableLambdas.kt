package unnamed

import androidx.compose.material.icons.automirrored.filled.ArrowForward

object ComposableLambdas {
    /** The forward arrow of the prompt and migration rows. */
    @JvmStatic fun arrowIcon(): androidx.compose.ui.graphics.vector.ImageVector =
        androidx.compose.material.icons.Icons.AutoMirrored.Filled.ArrowForward

    /** Compose's rememberComposableLambda: one tracked lambda per call site, given the latest block. */
    @JvmStatic
    fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambda3 {
        var lambda = composer.rememberedValue()
        if (lambda === Composer.Empty) {
            lambda = ComposableLambda3(key, block, true)
            composer.updateRememberedValue(lambda)
        }
        lambda as ComposableLambda3
        lambda.update(block)
        return lambda
    }
}
