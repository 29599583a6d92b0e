package unnamed

import java.net.URI

/**
 * An opened publication (the toolkit's Publication): what its package document says of it, the
 * container its resources are read from, and its reading order (the linear spine items).
 */
class BookDocument(val metadata: Package, val resources: ChapterSource2, val linearItems: List<Chapter>) : ReaderDocument {

    /** A resource of the package's manifest, by its path in the container. */
    class Chapter(val id: String, val href: ResourceUrls, val mediaType: MediaType2?, val properties: List<String>) {
        fun locate(): Entry2 = href

        override fun toString(): String = "Chapter(id=$id, href=$href, mediaType=$mediaType)"
    }

    /** The package document: metadata, manifest, spine, and the table of contents it points at. */
    class Package(
        val identifier: String?,
        val titles: List<Title>,
        val creators: List<String>,
        val languages: List<String>,
        val manifest: List<Chapter>,
        val spine: Spine,
        val toc: List<TocLink>,
    ) {
        /** The main title: the one refined as "main", else the first by display order. */
        val title: String?
            get() = (titles.firstOrNull { it.type == "main" } ?: titles.minByOrNull { it.displaySeq ?: Int.MAX_VALUE })?.value?.string
    }

    /** The bytes of the resource at href (a fragment is ignored), or null when there is none. */
    suspend fun read(href: String): ByteArray? =
        (resources.get(href.substringBefore('#').resourceUri())?.read() as? SuccessResult<*>)?.value as? ByteArray

    override fun close() = resources.close()

    companion object {
        private const val CONTAINER = "urn:oasis:names:tc:opendocument:xmlns:container"
        private const val OPF = "http://www.idpf.org/2007/opf"
        private const val DC = "http://purl.org/dc/elements/1.1/"
        private const val XHTML = "http://www.w3.org/1999/xhtml"
        private const val OPS = "http://www.idpf.org/2007/ops"
        private const val NCX = "http://www.daisy.org/z3986/2005/ncx/"

        /**
         * Parses the EPUB in container: META-INF/container.xml names the package document, whose
         * manifest, spine and metadata are read; the TOC comes from the EPUB 3 navigation document,
         * else from the NCX the spine names. A missing or malformed part fails with a
         * [DecodeException]; a failed read fails with its own error.
         */
        suspend fun openEpub(container: ChapterSource2): ResultWrapper<BookDocument> {
            val rootfile = when (val root = container.parse("META-INF/container.xml")) {
                is SuccessResult -> root.value.findChildrenByName("rootfiles", CONTAINER).flatMap { it.findChildrenByName("rootfile", CONTAINER) }
                    .firstNotNullOfOrNull { it.getAttribute("full-path") }
                    ?: return FailureResult(DecodeException("The container names no package document.", null))
                is FailureResult -> return root
            }
            val opf = when (val parsed = container.parse(rootfile)) {
                is SuccessResult -> parsed.value.takeIf { it.name == "package" && it.namespace == OPF }
                    ?: return FailureResult(DecodeException("$rootfile is not a package document.", null))
                is FailureResult -> return parsed
            }
            val manifest = opf.findChildrenByName("manifest", OPF).flatMap { it.findChildrenByName("item", OPF) }.mapNotNull { item ->
                val id = item.getId() ?: return@mapNotNull null
                val href = item.getAttribute("href") ?: return@mapNotNull null
                Chapter(id, resolve(rootfile, href).resourceUri(), item.getAttribute("media-type")?.let { MediaType2.parse(it) },
                    item.getAttribute("properties")?.split(' ')?.filter { it.isNotEmpty() } ?: emptyList())
            }
            val spineElement = opf.findChildrenByName("spine", OPF).firstOrNull()
                ?: return FailureResult(DecodeException("The package document has no spine.", null))
            val itemrefs = spineElement.findChildrenByName("itemref", OPF).mapNotNull { ref ->
                ref.getAttribute("idref")?.let { SpineItemRef(it, ref.getAttribute("linear") != "no", ArrayList(ref.getAttribute("properties")?.split(' ')?.filter { p -> p.isNotEmpty() } ?: emptyList())) }
            }
            val direction = when (spineElement.getAttribute("page-progression-direction")) {
                "rtl" -> PageDirection.RTL
                "ltr" -> PageDirection.LTR
                else -> null
            }
            val spine = Spine(ArrayList(itemrefs), direction, spineElement.getAttribute("toc"))
            val byId = manifest.associateBy { it.id }
            val metadata = opf.findChildrenByName("metadata", OPF).firstOrNull()
            val dc = { name: String -> metadata?.findChildrenByName(name, DC) ?: emptyList() }
            val refines = metadata?.findChildrenByName("meta", OPF)?.filter { it.getAttribute("refines") != null }
                ?.groupBy { it.getAttribute("refines")!!.removePrefix("#") } ?: emptyMap()
            fun refined(id: String?, property: String) = refines[id]?.firstOrNull { it.getAttribute("property") == property }?.getText()?.trim()
            val titles = dc("title").map { title ->
                val id = title.getId()
                Title(
                    LocalizedString(title.getText().trim(), title.lang.ifEmpty { null }),
                    (refined(id, "file-as") ?: title.getAttributeInNamespace("file-as", OPF))?.let { LocalizedString(it, title.lang.ifEmpty { null }) },
                    refined(id, "title-type"),
                    refined(id, "display-seq")?.toIntOrNull(),
                )
            }
            val uniqueId = opf.getAttribute("unique-identifier")
            val identifiers = dc("identifier")
            val toc = (manifest.firstOrNull { "nav" in it.properties }?.let { navToc(container, it) }
                ?: spine.toc?.let(byId::get)?.let { ncxToc(container, it) }) ?: emptyList()
            val pkg = Package(
                (identifiers.firstOrNull { it.getId() == uniqueId } ?: identifiers.firstOrNull())?.getText()?.trim(),
                titles,
                dc("creator").map { it.getText().trim() },
                dc("language").map { it.getText().trim() },
                manifest,
                spine,
                toc,
            )
            return SuccessResult(BookDocument(pkg, container, itemrefs.filter { it.linear }.mapNotNull { byId[it.idref] }))
        }

        private suspend fun ChapterSource2.parse(path: String): ResultWrapper<ElementNode> =
            when (val read = get(path.resourceUri())?.read() ?: return FailureResult(DecodeException("$path is missing.", null))) {
                is SuccessResult -> when (val parsed = (read.value as ByteArray).decrypt()) {
                    is SuccessResult -> parsed
                    is FailureResult -> FailureResult(DecodeException("$path is not well-formed XML.", parsed.error as? TreeNode))
                }
                is FailureResult -> read
            }

        /** The href as a path in the container, relative to the document at base; the fragment is kept. */
        private fun resolve(base: String, href: String): String = try {
            val uri = URI("epub", "book", "/$base", null).resolve(URI(href))
            uri.path.removePrefix("/") + (uri.rawFragment?.let { "#$it" } ?: "")
        } catch (e: Exception) {
            base.substringBeforeLast('/', "").let { if (it.isEmpty()) href else "$it/$href" }
        }

        /** The toc nav of an EPUB 3 navigation document: nested ol > li > a (or span for a heading). */
        private suspend fun navToc(container: ChapterSource2, nav: Chapter): List<TocLink>? {
            val path = nav.href.toString()
            val root = container.parse(path).getOrNull() ?: return null
            val navs = root.findNavElements()
            val toc = navs.firstOrNull { it.getAttributeInNamespace("type", OPS)?.split(' ')?.contains("toc") == true } ?: navs.firstOrNull() ?: return null
            fun entries(list: ElementNode?): List<TocLink> = list?.findChildrenByName("li", XHTML)?.mapNotNull { li ->
                val label = li.getElementChildren().firstOrNull { it.namespace == XHTML && (it.name == "a" || it.name == "span") } ?: return@mapNotNull null
                val children = entries(li.findChildrenByName("ol", XHTML).firstOrNull())
                val href = label.getAttribute("href")?.let { resolve(path, it) } ?: children.firstOrNull()?.href?.toString() ?: return@mapNotNull null
                TocLink(label.getText().trim().ifEmpty { null }, href.resourceUri(), children)
            } ?: emptyList()
            return entries(toc.findChildrenByName("ol", XHTML).firstOrNull())
        }

        /** The navMap of an EPUB 2 NCX: nested navPoints with a label and a content src. */
        private suspend fun ncxToc(container: ChapterSource2, ncx: Chapter): List<TocLink>? {
            val path = ncx.href.toString()
            val root = container.parse(path).getOrNull() ?: return null
            fun points(parent: ElementNode): List<TocLink> = parent.findChildrenByName("navPoint", NCX).mapNotNull { point ->
                val src = point.findChildrenByName("content", NCX).firstOrNull()?.getAttribute("src") ?: return@mapNotNull null
                val label = point.findChildrenByName("navLabel", NCX).firstOrNull()?.findChildrenByName("text", NCX)?.firstOrNull()?.getText()?.trim()
                TocLink(label?.ifEmpty { null }, resolve(path, src).resourceUri(), points(point))
            }
            return root.findChildrenByName("navMap", NCX).firstOrNull()?.let(::points)
        }
    }
}
