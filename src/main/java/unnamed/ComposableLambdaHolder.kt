package unnamed

/** Compose's composable lambda instance, as the list content builders name it. */
typealias ComposableLambdaHolder = ComposableLambda3
