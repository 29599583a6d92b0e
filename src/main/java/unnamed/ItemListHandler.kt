/*
 * An empty interface: it declares no members for implementers to supply.
 */
package unnamed

interface ItemListHandler
