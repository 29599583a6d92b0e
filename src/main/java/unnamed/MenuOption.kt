package unnamed

/**
 * The choices of ReaderEmptyContent.kt's option menu, listed by their names. No kept file builds that
 * menu or names its choices, so none are listed here.
 */
enum class MenuOption
