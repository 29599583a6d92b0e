package unnamed

/**
 * Receives what a navigator view reports (the navigator's view listener).
 */
interface NavigatorListener
