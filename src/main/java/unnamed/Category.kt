package unnamed

/**
 * One specification a file format conforms to (ZIP, EPUB, LCP...); a format is a set of them.
 */
interface Category
