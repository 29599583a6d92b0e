@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.ByteArrayInputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import javax.xml.parsers.DocumentBuilderFactory

/** The root element of an XML document: its local name and its namespace URI (empty without one). */
class FormatMeta(val name: String, val text: String)

/** Parses the bytes (a ByteArray) as XML and gives its root element; content that is not XML is a DecodeFormatError. */
fun Any?.readFormatMeta(): ResultWrapper<FormatMeta?> = try {
    val factory = DocumentBuilderFactory.newInstance().apply {
        isNamespaceAware = true
        // A doctype must not make the parser fetch its DTD.
        runCatching { setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) }
        runCatching { setFeature("http://xml.org/sax/features/external-general-entities", false) }
        runCatching { setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
        isExpandEntityReferences = false
    }
    val root = factory.newDocumentBuilder().parse(ByteArrayInputStream(this as ByteArray)).documentElement
    SuccessResult(FormatMeta(root.localName ?: root.tagName, root.namespaceURI ?: ""))
} catch (e: Exception) {
    FailureResult(DecodeFormatError(ThrowableWrapper(e)))
}

/** Decodes the bytes (a ByteArray) as UTF-8 text. */
fun Any?.readDoctype(): ResultWrapper<String?> = try {
    SuccessResult(Charsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(this as ByteArray)).toString())
} catch (e: Exception) {
    FailureResult(DecodeFormatError(ThrowableWrapper(e)))
}

/** Content is sniffed only when it is small enough to read whole (under 5 MB). */
suspend fun ActionRunner.isDeflatedEntry(): Boolean =
    ((length() as? SuccessResult<*>)?.value as? Long ?: Long.MAX_VALUE) < 5_000_000L

/**
 * sniffContent in its compiled form: a resumption (null arguments) sniffs again from the format and
 * source saved in the continuation; the result goes to the continuation's caller.
 */
fun HtmlDocumentTypeDetector.detect(format: ExportFormat?, source: ActionRunner?, continuation: BCallContinuation): Any? {
    val f = format ?: continuation.ownerState!!
    val s = source ?: continuation.value1 as ActionRunner
    val sniff: suspend () -> Any? = { sniffContent(f, s) }
    @Suppress("UNCHECKED_CAST")
    return sniff.startCoroutineUninterceptedOrReturn(continuation.completion as Continuation<Any?>)
}
