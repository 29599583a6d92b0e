package unnamed

/**
 * Converts [load]ed [Iterable] to a one dimension [List] using [kotlin.collections.flatten]
 */
interface SuspendFlatProvider: Holder2 {

    suspend fun load(): Iterable<Iterable<Any?>>

    /**
     * For example, [[1, 2], [3]] becomes [1, 2, 3].
     */
    suspend fun flatten() = load().flatten()

}
