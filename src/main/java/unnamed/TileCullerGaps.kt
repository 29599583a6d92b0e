package unnamed

/** loadBitmapCached for a size map typed loosely by its caller. */
@Suppress("UNCHECKED_CAST")
suspend fun loadBitmapCached(loader: PageBitmapLoader, persistent: Map<Any, Any>, page: Int) =
    loadBitmapCached(loader, persistent as MutableMap<Int, Pair<Float, Float>>, page)
