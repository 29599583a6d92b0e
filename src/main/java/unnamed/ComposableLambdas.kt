package unnamed

object ComposableLambdas {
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
