/*
 * Two values that mark whether a view appeared or disappeared.
 */
package unnamed

enum class ContentCaptureType { VIEW_APPEAR, VIEW_DISAPPEAR }
