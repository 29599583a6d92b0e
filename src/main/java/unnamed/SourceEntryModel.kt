package unnamed

// LambdaDispatcher's last kind: a fetched source response becomes the model of the entry at an index.

/** The names a source's payload carries; the first one names the service. */
class SourceMetadata(val names: List<String>)

class SourcePayload(val metadata: SourceMetadata)

/** One source's response: its payload, where it came from and the options it was fetched with. */
class SourceResponse(val payload: SourcePayload, val source: Any?, val options: Any?)

/** The state an entry model starts in, picked by kind. */
data class EntryState(val kind: Byte)

/** One entry of a source list: the response's parts, its service (null without names), its index, state and metadata. */
data class SourceEntryModel(
    val payload: SourcePayload,
    val source: Any?,
    val options: Any?,
    val service: String?,
    val index: Int,
    val state: EntryState,
    val metadata: ComposeEmptyState,
)
