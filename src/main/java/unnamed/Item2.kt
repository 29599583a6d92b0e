package unnamed

/** The library's sort order (the books grid's Sort menu); each orders by one of BookComparator's book kinds. */
enum class Item2(@JvmField val label: String, @JvmField val comparatorKind: Int) {
    ADDED("Added", 17),
    TITLE("Title", 15),
    AUTHOR("Author", 16),
    LAST_READ("Last read", 18),
    PROGRESS("Progress", 19),
}
