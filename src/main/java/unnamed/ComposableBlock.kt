package unnamed

/** A compiled composable block (key, block, tracked): the bridge's composable lambda. */
typealias ComposableBlock = ComposableLambda3
