/*
 * Holds one source's results with loading, error and paging state; the one-argument constructor
 * gives the starting state: loading, page 1, no items.
 */
package unnamed

data class SourceResults(
    val source: SourceInfo,
    @JvmField
    val loading: Boolean,
    val items: List<Any?>,
    val error: String?,
    val page: Int,
    val hasNext: Boolean
) {
    constructor(source: SourceInfo) : this(
        source = source,
        loading = true,
        items = emptyList(),
        error = null,
        page = 1,
        hasNext = false
    )
}
