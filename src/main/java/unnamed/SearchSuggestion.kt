package unnamed

// A suggested query; picking it submits its text.
data class SearchSuggestion(val text: String)
