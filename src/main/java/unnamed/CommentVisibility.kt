package unnamed

/** Who may read a comment; the server takes and returns the constant's name. */
enum class CommentVisibility(val displayName: String) {
    BOOK("Everyone reading this book"),
    FRIENDS("Friends only"),
}
