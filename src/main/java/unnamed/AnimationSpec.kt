package unnamed

/** An animation described once, made concrete for a value type by its two-way vector converter. */
interface AnimationSpec {
    fun resolve(fn: FunctionPair): ResolvedSpec
}
