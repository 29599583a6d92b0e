/*
 * An Action carrying the chapter reference to open.
 */
package unnamed

data class OpenInternalLink(val target: ChapterRef) : Action()
