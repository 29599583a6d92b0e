package unnamed

/** Helpers of the metadata form's text fields. */
object TextFieldHelper {
    /** A comma-separated field as its entries: each trimmed, blank ones dropped. */
    @JvmStatic
    fun parseList(text: String): ArrayList<String> =
        text.split(',').map { it.trim() }.filterTo(ArrayList()) { it.isNotEmpty() }
}
