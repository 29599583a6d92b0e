package unnamed

/**
 * What a reader records a reading session under: the stats store [owner], the [kind] of content,
 * its [title] and [genres], and the optional source [label] and series [detail] that name it.
 */
class ScopedRequest(
	@JvmField val owner: TypedAttributes,
	@JvmField val kind: SessionKind,
	@JvmField val title: String,
	@JvmField val genres: List<*>,
	@JvmField val label: String?,
	@JvmField val detail: String?,
)
