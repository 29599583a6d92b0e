/*
 * Wraps one string; the data class derives equality and hashing from it.
 */
package unnamed

data class OpaqueKey(val key: String)
