package unnamed

import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState

// The one-off names DocumentImporter's roles use.

/** Entries of the manga reading history, grouped by the day they were read. */
typealias HistoryEntry = ChapterRead

val ChapterRead.timestamp: Long get() = readAt

/** Kind 16's shared pair of default tables. */
class DefaultHandlers private constructor() {
    companion object {
        @JvmField val instance = DefaultHandlers()
    }
}

class DefaultEntries private constructor() {
    companion object {
        @JvmField val instance = DefaultEntries()
    }
}

/** The entries kind 29 copies. */
typealias EntryCollection = Collection<Any>

/** A drag body: it is handed a function that applies each drag delta. */
typealias DragBlock = suspend ((Float) -> Unit) -> Unit

/** The drag scope of a draggable state: each delta goes straight to the state. */
class DragScopeAdapter(private val state: DraggableState, private val kind: Int) : DragScope {
    override fun dragBy(pixels: Float) = state.dispatchRawDelta(pixels)
}

/** Runs [block] inside the state's drag, applying each delta through the drag scope. */
fun DragBlockCall(owner: Any?, block: DragBlock, unused: Any?): suspend DragScope.() -> Unit = {
    block { delta -> dragBy(delta) }
}

/** A typed entry; type 1 holds a scheme to parse. */
class SchemeEntry(@JvmField val type: Int, @JvmField val value: String)

class SchemeParseException(message: String) : Exception(message)

/** The scheme of a type-1 entry's value; a value without one fails to parse. */
class ParsedScheme(entry: SchemeEntry) {
    @JvmField val scheme: String = entry.value.substringBefore(':', "").takeIf { it.isNotEmpty() }
        ?: throw SchemeParseException("No scheme in ${entry.value}")
    @JvmField val rest: String = entry.value.substringAfter(':')
}

/** Why a format could not be sniffed: not recognized, or a read error (DecodeError). */
typealias SniffFailure = TreeNode

object FormatFailures {
    /** No detector recognized the content. */
    @JvmField val unsupported: TreeNode = FormatNotRecognized
}

private object FormatNotRecognized : NamedNode("Format not recognized.", null)

val DecodeError.cause: TreeNode? get() = next

/** The source a format is sniffed from. */
class StepSource(@JvmField val provider: StepProvider)

/** Importer options; kind 5 passes 1. */
class SourceOptions(@JvmField val flags: Int)

/** Finds a format: the first detector whose formats the hints name, refined from the content. */
class ContentDecoder(
    private val detectors: List<Detector> = listOf(
        LcpFormatSniffer, ComicDetector, HtmlDocumentTypeDetector,
        FormatDetector.AUDIO, FormatDetector.IMAGE, FormatDetector.CSS, FormatDetector.JAVASCRIPT,
        FormatDetector.RAR, FormatDetector.ZIP,
    ),
) {
    suspend fun sniff(source: ActionRunner, hints: FormatHints): ResultWrapper<Any?> {
        for (detector in detectors) {
            val format = detector.detect(hints) ?: continue
            return when (val refined = detector.sniffContent(format, source)) {
                null -> SuccessResult(format)
                is FailureResult -> FailureResult(DecodeReadError(refined.error as? TreeNode))
                else -> refined as ResultWrapper<Any?>
            }
        }
        return FailureResult(FormatFailures.unsupported)
    }
}

/** Sniffs a source's format and hands it on as an asset that reads the source. */
class Preferences(private val decoder: ContentDecoder, @JvmField val options: SourceOptions, @JvmField val kind: Int) {
    suspend fun decode(source: StepSource, hints: FormatHints): ResultWrapper<Any?> =
        when (val r = decoder.sniff(source.provider, hints)) {
            is SuccessResult -> SuccessResult(AssetHandle(r.value as ExportFormat, source.provider))
            else -> r
        }
}

/** A sniffed resource: its format and the provider that reads it. */
class AssetHandle(@JvmField val format: ExportFormat, private val provider: StepProvider) : AutoCloseable {
    /** The whole content; a failed read throws its error. */
    suspend fun readAll(): AssetContent = when (val r = provider.read(null)) {
        is SuccessResult -> AssetContent(format, r.value as ByteArray)
        else -> throw java.io.IOException("Could not read the asset: $r")
    }

    override fun close() = provider.close()
}

class AssetContent(@JvmField val format: ExportFormat, @JvmField val bytes: ByteArray)

/** The step a parsed type-1 scheme entry is handed to when the pending step applies. */
fun interface SchemeRunner {
    fun run(scheme: ParsedScheme?): OperationResult
}
