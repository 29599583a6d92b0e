/*
 * Holds three ints and compares them by value as a data class.
 */
package unnamed

data class TripleKey(@JvmField val high: Int, @JvmField val middle: Int, @JvmField val low: Int)
