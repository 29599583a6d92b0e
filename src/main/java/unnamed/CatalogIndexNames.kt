package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf

// The extension catalog under the names CatalogTask gives it: the cached catalog is Catalog, the index download is the loader's load().

typealias Catalog = CachedCatalog

val json get() = AppJson.json

/** Fetches the repository index; its extension list comes inline or from the file extensionListUrl names. */
suspend fun CoverImageLoader.load(): ProtoStore = withContext(Dispatchers.IO) {
    val repository = ExtensionRepository(client)
    // "index.pb" resolves to the repository's own index URL.
    val root = ProtoBuf.Default.decodeFromByteArray<ProtoStore>(repository.fetchBytes(ExtensionRepository.resolveUrl("index.pb")))
    val list = root.extensionList
        ?: root.extensionListUrl?.let { ProtoBuf.Default.decodeFromByteArray<ProtoExtensionList>(repository.fetchBytes(ExtensionRepository.resolveUrl(it))) }
    root.copy(extensionList = list ?: ProtoExtensionList(emptyList()))
}

fun CachedCatalog.Companion.from(index: ProtoStore): CachedCatalog =
    CachedCatalog(index.name, index.signingKey, index.extensionList?.extensions.orEmpty())
