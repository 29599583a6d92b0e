package unnamed

/**
 * Creates an HttpFetcher only for HttpUrl values whose scheme is http or https, and returns null
 * for any other scheme. Lazy dependencies are shared by all fetchers from one factory, while the
 * network executor is a new lazy wrapping the ImageLoader on each call.
 */
class HttpFetcherFactory(
    foregroundServiceFactory: () -> ForegroundService?
) : ResourceFetcherFactory {

    private val getForegroundService = lazy(foregroundServiceFactory)

    private val getTreeDocumentWriter = lazy { TreeDocumentWriter() }

    /**
     * getOrCreate hands each fetcher the value for its request's context.
     */
    private val lodValues = Transaction(6, false).apply {
        initializer = ConnectivityCheckerFactory.CHECKER
        value = Seed.UNSET
    }

    private val getSchemeResponse = lazy { SchemeResponse() }

    override fun open(
        url: Any,
        translation: ImageRequestOptions,
        transform: ImageLoader
    ): FetchResult? {
        // A url that is not an HttpUrl throws ClassCastException here rather than returning null.
        val sl = (url as HttpUrl)
        val scheme = sl.scheme
        val toString = if (scheme == "http" || scheme == "https") {
            sl.url
        } else {
            return null
        }
        return HttpFetcher(
            url = toString,
            context = translation,
            diskExecutor = getForegroundService,
            networkExecutor = lazy(TaggedFunction0(transform, 18)),
            getPlayService = getTreeDocumentWriter,
            getClientInfo = lazyOf(lodValues.getOrCreate(translation.context)),
            getServicePersister = getSchemeResponse
        )
    }
}
