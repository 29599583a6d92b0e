package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.lifecycle.Lifecycle
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction

/** The EPUB toolkit's Try under the names StartupLoader reads it by. */
typealias ByteResponse<T> = SuccessResult<T>
typealias ErrorResponse = FailureResult
typealias FetchError = NamedNode

val SuccessResult<*>.body: Any? get() = value

class MalformedInput(@JvmField val reason: CharacterCodingException) : NamedNode("The content is not valid UTF-8.", null)

class EmptyInput : NamedNode("The content is empty.", null)

class ParseError(@JvmField val reason: Throwable) : NamedNode("The content could not be parsed.", null)

/** Strict UTF-8 decoding: a malformed byte fails instead of becoming a replacement char. */
fun decodeText(bytes: ByteArray): ResultWrapper<String> {
    if (bytes.isEmpty()) return FailureResult(EmptyInput())
    return try {
        SuccessResult(
            Charsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(bytes)).toString()
        )
    } catch (e: CharacterCodingException) {
        FailureResult(MalformedInput(e))
    }
}

/** A class implementing a suspend function type is a Function2 (receiver, continuation) on the JVM. */
suspend fun repeatOnLifecycleImpl(lifecycle: Lifecycle, minState: Lifecycle.State, block: suspend (kotlinx.coroutines.CoroutineScope) -> Any?) =
    CommonUtils.repeatOnLifecycleImpl(lifecycle, minState, (block as Any) as Function2<*, *, *>)

/** The manga reader's page index kept in a Flags2 record. */
fun Flags2.index(): Int = intValue

fun Flags2.setIndex(value: Int) {
    intValue = value
}

/** Reading: the pager publishes its settled page only in the paged (not continuous) modes. */
fun ReadingMode.isEnabled(): Boolean = isContinuous()

typealias MoveOption = PointerEventPass
typealias TextTransformation2 = PointerInputChange
typealias SessionList = PointerEvent

/** Compose's awaitAllPointersUp; the scope restricts suspension to its own members, so it cannot hand on to CommonUtils. */
suspend fun AwaitPointerEventScope.invokeEnabledCallbacks(pass: PointerEventPass) {
    while (currentEvent.changes.any { it.pressed }) awaitPointerEvent(pass)
}

suspend fun AwaitPointerEventScope.switchTo(pass: PointerEventPass): PointerEvent = awaitPointerEvent(pass)

val PointerEvent.items: List<PointerInputChange> get() = changes

val PointerInputChange.startTime: Long get() = uptimeMillis

fun JsonUtils.idsEqual(a: androidx.compose.ui.input.pointer.PointerId, b: androidx.compose.ui.input.pointer.PointerId): Boolean = a == b

/** Storage of the open-addressing String-to-Float table (androidx.collection's ObjectFloatMap). */
abstract class AbstractHashTable {
    @JvmField var metadata: LongArray = EmptyArrays.EMPTY_LONGS
    @JvmField var keys: Array<Any?> = Hasher.EMPTY_OBJECTS
    @JvmField var values: FloatArray = Hasher.EMPTY_FLOATS
    @JvmField var capacity: Int = 0
    @JvmField var size: Int = 0
}

object Hasher {
    @JvmField val EMPTY_FLOATS = FloatArray(0)
    @JvmField val EMPTY_OBJECTS = arrayOfNulls<Any?>(0)
}

/** Reading: the navigation host's z-index scores per back-stack entry id are this String-to-Float table. */
typealias KeyScoreMap = StringFloatMap

typealias LoaderProvider = ImageLoaderProvider

fun ImageLoaderProvider.loaderFor(context: android.content.Context): ImageLoader = get(context)

typealias DrawScope = androidx.compose.ui.graphics.drawscope.DrawScope
