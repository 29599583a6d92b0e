package unnamed

/** State of a page curl; the view keeps the live values itself. */
class CurlState
