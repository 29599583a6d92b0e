/*
 * Gives Guava's ListenableFuture a local name; the two types are interchangeable.
 */
package unnamed

typealias CallbackFuture<V> = com.google.common.util.concurrent.ListenableFuture<V>
