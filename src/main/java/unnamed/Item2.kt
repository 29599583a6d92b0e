package unnamed

/** The series list's sort order, shown by its label in the list summary. */
enum class Item2(@JvmField val label: String) {
    ADDED("Added"),
}
