/*
 * Thin wrappers over standard sequence helpers: q follows nextFunction from seed until it returns
 * null, r joins elements with separator, s appends list's items.
 */
@file:JvmName("SequencesKt")
@file:JvmMultifileClass

package kotlin.sequences

import unnamed.Seed

fun q(seed: Seed, nextFunction: (Seed) -> Seed?): Sequence<Seed> =
    generateSequence(seed, nextFunction)

fun r(sequence: Sequence<*>, separator: String): String =
    sequence.joinToString(separator)

fun s(sequence: Sequence<Any?>, list: List<Any?>): Sequence<Any?> =
    sequence + list
