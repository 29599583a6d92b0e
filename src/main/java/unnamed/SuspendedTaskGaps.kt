/*
 * Gives PageCurlView a second name, ResultTarget, and adds nothing else.
 */
package unnamed

typealias ResultTarget = PageCurlView
