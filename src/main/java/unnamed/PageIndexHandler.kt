/*
 * Declares an empty marker interface, which adds no members or behaviour.
 */
package unnamed

interface PageIndexHandler
