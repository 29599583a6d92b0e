package unnamed

/** Remembered once per paged reader and handed to its content; it holds no state of its own yet. */
class PageTurnTracker
