package unnamed

/** One theme's colours for the shelf controls, packed as Compose Color.value. */
data class TagColors(val background: Long, val content: Long, val muted: Long, val outline: Long, val accent: Long)
