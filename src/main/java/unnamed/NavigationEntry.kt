package unnamed

/** One destination in a navigation event history; subclasses say what the destination is. */
abstract class NavigationEntry
