/*
 * An empty interface: implementing it adds no members.
 */
package unnamed

interface ComponentCallback
