/*
 * Gives ReadingMode a second name, ReaderMode, with nothing else added.
 */
package unnamed

typealias ReaderMode = ReadingMode
