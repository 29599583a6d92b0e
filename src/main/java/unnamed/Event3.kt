package unnamed

/** A book's read status (stored as top.almedor.plothaven.data.books.ReadStatus); names as in readStatusOptions. */
enum class Event3 {
    UNSET,
    UNREAD,
    READING,
    RE_READING,
    READ,
    PARTIALLY_READ,
    PAUSED,
    WONT_READ,
    ABANDONED,
    ;

    companion object
}
