package unnamed

/**
 * An element of a resource's content (image, text...), located in the publication.
 */
interface ContentElement
