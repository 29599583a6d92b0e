package unnamed

/** The browse list's compiled code wraps its item lambdas under this name. */
typealias LambdaWrapper = ComposableLambda3
