package unnamed

/** An animation spec: given the value's converter pair it gives the spec over vectors. */
interface ModelInterceptor {
    fun intercept(pair: FunctionPair): Model
}

typealias Model = VectorAnimationSpec

typealias DefaultModelInterceptor = ModelInterceptor
