/*
 * An empty class with no members or state of its own.
 */
package unnamed

class Api28Holder
