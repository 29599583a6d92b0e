/*
 * A marker interface that is covariant in E and adds no members to Set.
 */
package unnamed

interface ReadOnlySet<out E> : Set<E>
