package unnamed

/** Manga page direction; serial names "rtl", "ltr" pair with these by position. */
enum class ReadDirection {
    RTL,
    LTR,
}
