/*
 * Fetches position lists from a PageMapper the provider creates, or an empty list when it creates
 * none. It also holds the Readium position-list media type.
 */
package unnamed

object TocLoader {
    val POSITION_LIST_TYPE = MediaType2.CREATOR.parseMediaType("application/vnd.readium.position-list+json")!!
    suspend fun fetchPositionList(provider: ComponentProvider): List<Any> =
        provider.createViewModel(PageMapper::class)?.positionList() ?: emptyList()
    suspend fun fetchPositionListAlt(provider: ComponentProvider): List<Any> =
        provider.createViewModel(PageMapper::class)?.positionListAlt() ?: emptyList()
}
