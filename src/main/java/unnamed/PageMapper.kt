package unnamed

/** Event class naming the page-mapping handler. */
class PageMapper
