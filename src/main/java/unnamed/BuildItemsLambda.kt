/*
 * Turns a cached catalog, a map of installed-extension metadata keyed by extension url, and the
 * current state into one sorted list of source entries. invoke copies its three arguments into a
 * fresh instance and calls invokeSuspend on it at once. invokeSuspend never suspends, so the value
 * returned is always the finished list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class BuildItemsLambda(arity: Int, continuation: Continuation<Any?>?) :
    SuspendLambda(arity, continuation), Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Filled in by invoke before invokeSuspend runs, which reads them back as its inputs.
     */
    var source: CachedCatalog? = null
    var progressMap: Map<*, *>? = null
    var stateHolder: MangaState? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val catalog = p1 as CachedCatalog?
        val map = p2 as Map<*, *>
        val state = p3 as MangaState
        val continuation = p4 as Continuation<Any?>
        // Each call gets a fresh instance, so one invocation's fields stay apart from another's.
        val lambda = BuildItemsLambda(4, continuation)
        lambda.source = catalog
        lambda.progressMap = map
        lambda.stateHolder = state
        return lambda.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val catalog = source
        val progress = progressMap
        val state = stateHolder
        result.getOrThrow()
        val enabled = state!!.prefs.enabledSources
        val extensions = catalog?.extensions
        // A null catalog yields an empty result rather than a failure.
        val iterable = extensions ?: emptyList()
        val arrayList = ArrayList<SourceInfo>()
        for (extension in iterable) {
            // A url missing from the map means not installed. For an installed extension, the
            // update flag compares its versionCode with extension.id, so versionCode 3 against id
            // 5 flags an update.
            val installed = progress!![extension.url] as ExtensionMetadata?
            val items = (extension.tags as List<ProtoSource>).map { entry ->
                SourceInfo(
                    entry.id,
                    entry.name,
                    entry.language,
                    extension.url,
                    extension.title,
                    when (extension.mode) { Status.NSFW -> ContentRating.NSFW; Status.MIXED -> ContentRating.MIXED; else -> ContentRating.SAFE },
                    extension.type.iconUrl,
                    installed != null,
                    enabled.contains(entry.id),
                    installed != null && installed.versionCode < extension.id
                )
            }
            // Each tag becomes one entry, so an extension with three tags adds three rows.
            arrayList.addAll(items)
        }
        // Sorts by language (ChapterOrder 12), then by name.
        return arrayList.sortedWith(CompositeComparator(ChapterOrder(12.toByte()), 2))
    }

}
