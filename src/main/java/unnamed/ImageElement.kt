/*
 * One image in content, with a locator, chapter link, optional caption and attributes.
 */
package unnamed

data class ImageElement(
    val locator: Annotation2,
    val embeddedLink: ChapterRef,
    val caption: String?,
    val attributes: List<Any>,
) : ContentElement
