/*
 * Runs one of several coroutine bodies, chosen by the kind byte, and casts the four untyped slots
 * to the types that branch expects, so a caller must pass arguments that match the kind or a
 * ClassCastException follows. Kinds 1 and 2 only launch child coroutines in the given scope and
 * return at once, while the other kinds do their work inline. Kind 4 returns the value from e15
 * and every other kind returns Unit.
 */
package unnamed

import java.io.File
import java.nio.Buffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import top.almedor.plothaven.MainActivity

class BackgroundTaskLambda(
    private val kind: Byte,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? = when (kind.toInt()) {
        0 -> {
            val chapters = first as List<ea4>
            val book = second as pu3
            val chapterState = third as sj0
            val index = fourth as pu3
            // Runs only while book.h() is negative and there is at least one chapter; when no
            // chapter's a matches chapterState.c(), indexOfFirst gives -1, takeIf turns that into
            // null and 0 is used.
            if (book.h() < 0 && chapters.isNotEmpty()) {
                val foundIndex = chapters.indexOfFirst { it.a == chapterState.c() }.takeIf { it >= 0 }
                book.i(foundIndex ?: 0)
                index.i(book.h())
            }
            Unit
        }
        1 -> {
            // UNDISPATCHED makes each child run on the current thread up to its first suspension
            // before the next launch, so the first child starts before the second one.
            scope.launch(start = CoroutineStart.UNDISPATCHED, block = tu0(first as d24, second as o85, null, 0) as (suspend CoroutineScope.() -> Unit))
            scope.launch(start = CoroutineStart.UNDISPATCHED, block = j(first as d24, third as r95, null, 15) as (suspend CoroutineScope.() -> Unit))
            Unit
        }
        2 -> {
            val newBooks = first as ArrayList<hx4>
            val vm = second as g81
            val newBookIds = third as String
            // Launches one coroutine per new book, all sharing the same vm and newBookIds; an
            // empty list launches nothing.
            newBooks.forEach { book -> scope.launch(block = f81(vm, book, newBookIds, null) as (suspend CoroutineScope.() -> Unit)) }
            Unit
        }
        3 -> {
            val itemData = first as String?
            if (itemData != null) {
                val cont = second as jl0
                val dataUriHandler = third as AppNavController
                // A failure inside kh3.b is swallowed, so D.value is cleared whether or not that
                // call succeeds.
                kotlin.runCatching { kh3.b(dataUriHandler, itemData) }
                (cont as MainActivity).D.value = null
            }
            Unit
        }
        4 -> {
            val zipBook = first as aa4
            val bookId = second as kotlin.jvm.functions.Function1<String, Unit>
            val zip = ca4(zipBook, bookId)
            val entrySize = zip.size()
            // Large archives: preload the tail, where the end of central directory record lies
            val buffer: rm4 = if (entrySize < 5 * 1024 * 1024) m90(zip, 0) else {
                val offset = entrySize - 65557
                val buf = m90(zip, offset)
                // Holds the buffer's lock while it is cleared, filled from the archive at that
                // offset and flipped, so its reads start at the first loaded byte.
                synchronized(buf.e) {
                    val bb = buf.d; (bb as Buffer).clear(); zip.position(offset); zip.read(bb); (bb as Buffer).flip()
                }
                l70(buf)
            }
            val readBytes = k06(buffer)
            val feedUrl = (zipBook as? mf4)?.g()?.k()
            // The limit is 5 MiB only when zipBook is an mf4 whose g().k() equals "content"; in
            // every other case, including a null chain, it is 0.
            val maxSize = if (feedUrl == "content") 5 * 1024 * 1024 else 0
            e15(readBytes, maxSize)
        }
        else -> {
            val self = first as e55
            val repo = self.c
            val id = second as String
            val data = third as Pair<String, ByteArray>
            try {
                // The cover is written to a covers directory beside repo.e, and any failure in
                // writing or in repo.s is ignored.
                val target = File((repo.e as File).parentFile, "covers/$id.jpg")
                self.a.c(target, data.first)
                repo.s(id, z45(data, 1))
            } catch (ignored: Throwable) {}
            Unit
        }
    }
}
