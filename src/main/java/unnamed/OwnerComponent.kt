/*
 * A marker interface with no members.
 */
package unnamed

interface OwnerComponent
