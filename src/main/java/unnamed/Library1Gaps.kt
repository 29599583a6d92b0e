package unnamed

fun Flags2.value(): Int = intValue

typealias BitmapCache = PageBitmapLoader

/** ReaderUtils' bitmap helper as FriendsLoader names it (imported under that name there). */
object ReaderBitmapUtils {
    @Suppress("UNCHECKED_CAST")
    suspend fun loadBitmapCached(loader: PageBitmapLoader, cache: MutableMap<Int, Any>, page: Int) =
        unnamed.loadBitmapCached(loader, cache as MutableMap<Int, Pair<Float, Float>>, page)
}
