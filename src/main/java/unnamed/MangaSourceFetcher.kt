/*
 * Runs as a coroutine body in one of two modes, chosen by the constructor used. Mode 0 writes the
 * id into a drag handler's state. Mode 1 fetches a series' JSON from the host's API and builds a
 * MangaKey from its source id and url. invoke always builds a fresh instance through create and
 * runs its body at once, so the constructor values carry over while the target comes from create.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.jsonObject

// Mode 0 passes the id on to the handler's state, mode 1 looks up the source of a series.
internal class MangaSourceFetcher : SuspendLambda, Function2<Any?, Any?, Any?> {
    private val mode: Byte
    private val id: Long
    private var target: Any?

    constructor(host: BookSyncService, seriesId: Long, completion: Continuation<Any?>?) : super(2, completion) {
        mode = 1
        target = host
        id = seriesId
    }

    /**
     * Target stays null until create stores the received value in it.
     */
    constructor(id: Long, completion: Continuation<Any?>?) : super(2, completion) {
        mode = 0
        this.id = id
        target = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (mode.toInt()) {
            // Mode 0 takes its target from the invoke argument, while mode 1 keeps the stored
            // host.
            0 -> MangaSourceFetcher(id, completion as Continuation<Any?>).also { it.target = value }
            else -> MangaSourceFetcher(target as BookSyncService, id, completion as Continuation<Any?>)
        } as Continuation<Unit>

    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (mode.toInt()) {
            // Both branches start the body with Result.success(Unit), so the first resume carries
            // no value.
            0 -> (create(p1 as DragHandler, p2 as Continuation<*>) as MangaSourceFetcher).invokeSuspend(Result.success(Unit))
            else -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as MangaSourceFetcher).invokeSuspend(Result.success(Unit))
        }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed result is rethrown before any work starts.
        result.getOrThrow()
        if (mode.toInt() == 0) {
            val state = (target as DragHandler).state
            // The position is kept and only the id and the value 1 change.
            state.update(state.position, id, 1)
            return Unit
        }

        // A missing "manga" entry ends with a null result rather than an exception.
        val manga = (target as BookSyncService).api.getJson("/api/v1/manga/series/$id").jsonObject["manga"]?.jsonObject
            ?: return null

        // The id comes as a string; for example "123" gives 123, while "abc" makes the whole
        // result null.
        val sourceId = JsonUtils.stringOrNull(manga, "sourceId")?.toLongOrNull() ?: return null
        val url = JsonUtils.stringOrNull(manga, "url") ?: return null

        return MangaKey(sourceId, url)
    }
}
