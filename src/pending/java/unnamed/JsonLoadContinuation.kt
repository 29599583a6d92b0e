/*
 * Continuation for LibraryRepository.buildBook. Its fields give that call slots for path, file,
 * title, author, metadata, book, chapters, reader and loader.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import java.io.File
import java.io.IOException
import kotlin.coroutines.jvm.internal.ContinuationImpl
import org.json.JSONException

class JsonLoadContinuation(
    val owner: LibraryRepository,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var path: String? = null
    var file: File? = null
    var title: String? = null
    var author: String? = null
    var metadata: MetadataRecord? = null
    var book: BookRecord? = null
    var chapters: ChapterList? = null
    var reader: ReaderSource? = null
    var loader: LibraryRepository? = null
    var result: Result<Any?> = Result.success(null)
    var stateBits = 0

    @Throws(IOException::class, JSONException::class)
    public override fun invokeSuspend(
        result: Result<Any?>,
    ): Any? {
        this.result = result
        stateBits = stateBits or Int.MIN_VALUE
        // Stores the result, sets the top bit of stateBits and re-enters buildBook with null
        // arguments and itself. IOException or JSONException may come out of this call.
        return owner.buildBook(null, null, null, null, null, this)
    }
}
