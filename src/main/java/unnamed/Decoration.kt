package unnamed

/**
 * A mark the reader draws over a locator (the navigator's Decoration): [id] is unique within its
 * group, [extras] feed the style's template.
 */
data class Decoration(
    val id: String,
    val locator: Annotation2,
    val style: DecorationStyle,
    val extras: Map<String, Any> = emptyMap(),
)
