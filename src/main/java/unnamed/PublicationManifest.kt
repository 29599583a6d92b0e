/*
 * Models a publication manifest and answers queries over its link lists: JSON export, profile
 * detection and href lookup. Lookups search readingOrder, then resources, then links, descending
 * into each link's children and alternates. toReadingItem builds on findLink to turn a link into a
 * chapter with an optional in-chapter fragment.
 */
package unnamed

import org.json.JSONObject

data class PublicationManifest(
    val context: List<String> = emptyList(),
    val metadata: PublicationMetadata,
    val links: List<ChapterRef> = emptyList(),
    val readingOrder: List<ChapterRef> = emptyList(),
    val resources: List<ChapterRef> = emptyList(),
    val toc: List<ChapterRef> = emptyList(),
    val extensions: Map<String, Any> = emptyMap()
) : JsonConvertible {

    override fun toJson(): JSONObject {
        val result = JSONObject()
        // @context, resources and toc go through CommonUtils.putList, while links and readingOrder
        // are always written as arrays; extensions are merged last into the same object.
        CommonUtils.putList(result, "@context", context)
        result.put("metadata", metadata.toJson())
        result.put("links", toJsonArray(links))
        result.put("readingOrder", toJsonArray(readingOrder))
        CommonUtils.putList(result, "resources", resources)
        CommonUtils.putList(result, "toc", toc)
        JsonUtils.putAll(extensions, result)
        return result
    }

    fun supportsType(type: PublicationProfile): Boolean {
        // An empty readingOrder fails every profile, including those that would otherwise be
        // checked only against metadata.profiles.
        if (!readingOrder.isNotEmpty()) {
            return false
        } else if (type == PublicationProfile.AUDIOBOOK) {
            if (readingOrder.isEmpty()) return false
            for (item in readingOrder) {
                // Every item needs a media type whose top-level type is audio; one missing type
                // rejects the whole profile.
                val itemType = item.mediaType ?: return false
                if (itemType.type != "audio") return false
            }
            return true
        } else if (type == PublicationProfile.DIVINA) {
            if (readingOrder.isEmpty()) return false
            for (item in readingOrder) {
                val itemType = item.mediaType ?: return false
                if (!itemType.matches(MediaType2.BMP) && !itemType.matches(
                                MediaType2.GIF) && !itemType.matches(
                                MediaType2.JPEG) && !itemType.matches(
                                MediaType2.PNG) && !itemType.matches(
                                MediaType2.TIFF) && !itemType.matches(MediaType2.WEBP)) return false
            }
            return true
        } else if (type == PublicationProfile.EPUB) {
            if (readingOrder.isEmpty()) return false
            for (item in readingOrder) {
                val itemType = item.mediaType ?: return false
                if (!itemType.matches(MediaType2.HTML) && !itemType.matches(MediaType2.XHTML)) return false
            }
            // EPUB also needs the profile declared in metadata, beyond having HTML or XHTML items.
            return metadata.profiles.contains(PublicationProfile.EPUB)
        } else if (type == PublicationProfile.PDF) {
            val expectedType = MediaType2.PDF
            if (readingOrder.isEmpty()) return false
            for (item in readingOrder) if (!expectedType.matches(item.mediaType)) return false
            return true
        } else {
            return metadata.profiles.contains(type)
        }
    }

    fun findLink(href: Entry2): ChapterRef? {
        val without = href.normalize()
        // Tries the normalized href as given, then without its fragment, then without fragment and
        // query, so a.html?x#y can still match a.html.
        val result = findInAllLists(this, without)
                ?: findInAllLists(this, without.removeFragment())
                ?: findInAllLists(this, without.removeFragment().removeQuery())

        return result
    }

    fun findSelfLink(): ChapterRef? {
        // Returns the first link whose rel is self, scanning the lists in the same order as href
        // lookup.
        val result = Assertions2.firstWithRel("self", readingOrder)
                ?: Assertions2.firstWithRel("self", resources)
                ?: Assertions2.firstWithRel("self", links)

        return result
    }

    fun toReadingItem(link: ChapterRef): Annotation2? {
        val url = link.resolveUrl()
        val section = url.fragment
        val chapter = url.removeFragment()

        val chapterRef = findLink(chapter) ?: return null
        val mediaType = chapterRef.mediaType ?: return null
        val title = chapterRef.title ?: link.title

        val locations = PageDescriptor(
                listOfNotNull(section),
                if (section == null) 0.0 else null
        )

        return Annotation2(chapter, mediaType, title, locations)
    }

    override fun toString(): String {
        // JSONObject escapes slashes as \/, which this undoes.
        return toJson().toString().replace("\\/", "/")
    }

    companion object {
        private fun findByHref(list: List<ChapterRef>, href: Entry2): ChapterRef? {
            for (link in list) {
                // Each link's resolved URL is normalized before comparing, while href arrives
                // already normalized from findLink.
                if (link.resolveUrl().normalize() == href) {
                    return link
                }
                // Search is depth-first: a link's children, then its alternates, are searched
                // before the next sibling.
                findByHref(link.children, href)?.let { return it }
                findByHref(link.alternates, href)?.let { return it }
            }
            return null
        }

        private fun findInAllLists(receiver: PublicationManifest, href: Entry2): ChapterRef? {
            val result = findByHref(receiver.readingOrder, href)
                    ?: findByHref(receiver.resources, href)
                    ?: findByHref(receiver.links, href)

            return result
        }
    }
}
