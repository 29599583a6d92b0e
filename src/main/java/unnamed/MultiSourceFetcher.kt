/*
 * Produces a data source for resource URLs in one of three modes, chosen by which constructor
 * field is non-null: a fetcher list tried in order, content URIs read through a ContentResolver,
 * or HTTP URLs read with an app config. The two-argument constructor chains a file loader, a
 * content-URI instance and an HTTP instance.
 */
package unnamed

import android.content.ContentResolver

class MultiSourceFetcher private constructor(
    private val contentResolver: ContentResolver?,
    private val config: AppConfig?,
    private val fetchers: List<Fetcher>?,
) : Fetcher {

    constructor(fetchers: Array<Fetcher>) : this(
        contentResolver = null,
        config = null,
        fetchers = fetchers.toList()
    )

    constructor(config: AppConfig) : this(
        contentResolver = null,
        config = config,
        fetchers = null
    )

    constructor(contentResolver: ContentResolver) : this(
        contentResolver = contentResolver,
        config = null,
        fetchers = null
    )

    /**
     * Both arguments are handed to nested instances; this instance keeps only the list, so fetch
     * takes the list branch.
     */
    constructor(contentResolver: ContentResolver, config: AppConfig) : this(
        contentResolver = null,
        config = null,
        fetchers = listOf(
            FileLoader(),
            MultiSourceFetcher(contentResolver),
            MultiSourceFetcher(config)
        )
    )

    // Tries each fetcher in turn; otherwise handles content URIs or HTTP URLs itself.
    override suspend fun fetch(urls: ResourceUrls): ResultWrapper<DataSource> {
        // Branch order matters: a fetcher list wins over a resolver, and the HTTP branch runs only
        // when both are null, relying on config having been set.
        when {
            fetchers != null -> {
                fetchers.forEach { fetcher ->
                    fetcher.fetch(urls).value?.let {
                        return SuccessResult(it)
                    }
                }
                return FailureResult(NotSupportHttpImpl(urls.scheme()))
            }
            contentResolver != null -> {
                if (urls.scheme() != ContentResolver.SCHEME_CONTENT) {
                    return FailureResult(NotSupportHttpImpl(urls.scheme()))
                }
                return SuccessResult(
                    ContentUriDataSource(
                        urls.uri,
                        contentResolver,
                    )
                )
            }
            else -> {
                if (urls.isHttp()) {
                    return SuccessResult(
                        HttpRangeSource(
                            urls,
                            config!!
                        )
                    )
                } else {
                    return FailureResult(NotSupportHttpImpl(urls.scheme()))
                }
            }
        }
    }
}
