package unnamed

/** Takes a search query typed or picked by the user. */
interface SearchController {
    fun submit(query: String)
}
