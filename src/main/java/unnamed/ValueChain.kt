package unnamed

import com.google.common.collect.ComparisonChain

/** Guava's ComparisonChain under the names the track comparators use: the first non-zero comparison decides. */
class ValueChain private constructor(private val chain: ComparisonChain) {
    fun compareInts(a: Int, b: Int): ValueChain = ValueChain(chain.compare(a, b))

    fun <T> compareWith(a: T, b: T, order: Comparator<in T>): ValueChain = ValueChain(chain.compare(a, b, order))

    /** false orders before true. */
    fun compareFlags(a: Boolean, b: Boolean): ValueChain = ValueChain(chain.compareFalseFirst(a, b))

    fun result(): Int = chain.result()

    companion object {
        @JvmField
        val START: ValueChain = ValueChain(ComparisonChain.start())

        /** A chain already decided by [result] unless it is 0. */
        @JvmStatic
        fun fromResult(result: Int): ValueChain = ValueChain(ComparisonChain.start().compare(result, 0))
    }
}

typealias ComparisonBuilder = ValueChain
