/*
 * Wraps Kotlin standard-library string and character-sequence calls with fixed arguments such as
 * case sensitivity, default delimiters, indent text or limits. Each function makes one library
 * call and keeps no state, so they can be called in any order. Several take a defaultMask and use
 * the library default for a parameter whose bit is set.
 */
@file:JvmName("StringsKt")
@file:JvmMultifileClass

package kotlin.text

// Functions taking a defaultMask pass on the compiled default-arguments mask: a set bit means
// the matching parameter takes its default value instead of the one given.

fun CharSequence.A(other: String): Int = indexOf(other, ignoreCase = true)
/**
 * Example: defaultMask 2 with startIndex 5 searches from index 0, while defaultMask 0 searches
 * from index 5.
 */
fun CharSequence.B(char: Char, startIndex: Int, defaultMask: Int): Int =
    indexOf(char, if ((defaultMask and 2) != 0) 0 else startIndex, ignoreCase = false)

fun C(other: String, startIndex: Int, defaultMask: Int, sequence: CharSequence): Int =
    sequence.indexOf(other, if ((defaultMask and 2) != 0) 0 else startIndex, ignoreCase = false)

fun String.D(chars: CharArray): Int = indexOfAny(chars)
/**
 * With bit 2 set the backward search starts at lastIndex, covering the whole string; for "abca"
 * and 'a' this gives 3.
 */
fun String.E(char: Char, startIndex: Int, defaultMask: Int): Int =
    lastIndexOf(char, if ((defaultMask and 2) != 0) lastIndex else startIndex, ignoreCase = false)

fun String.F(startIndex: Int, defaultMask: Int, other: String): Int =
    lastIndexOf(other, if ((defaultMask and 2) != 0) lastIndex else startIndex, ignoreCase = false)

fun String.G(): List<String> = lines()

fun H(length: Int, s: String): String = s.padEnd(length)
fun I(length: Int, s: String): String = s.padStart(length)

/**
 * Prefixes each line with two spaces, whereas K uses prependIndent's default indent of four
 * spaces.
 */
fun String.J(): String = prependIndent("  ")
fun String.K(): String = prependIndent()

fun String.L(thisOffset: Int, length: Int, other: String): Boolean =
    regionMatches(thisOffset, other, otherOffset = 0, length, ignoreCase = true)

fun String.M(thisOffset: Int, otherOffset: Int, other: String, length: Int): Boolean =
    regionMatches(thisOffset, other, otherOffset, length, ignoreCase = false)

fun String.N(prefix: String): String = removePrefix(prefix)
fun String.O(suffix: String): String = removeSuffix(suffix)
/**
 * Strips only when a quote is at both ends: "\"a\"" becomes "a", but "\"a" and a lone quote stay
 * unchanged.
 */
fun String.P(): String = removeSurrounding("\"")
fun Q(count: Int, s: String): String = s.repeat(count)

fun String.R(oldChar: Char, newChar: Char): String = replace(oldChar, newChar)
fun String.S(oldValue: String, newValue: String): String = replace(oldValue, newValue)

/**
 * Throws unless the string has exactly one character.
 */
fun String.T(): Char = single()

/**
 * Bit 4 turns limit into 0, meaning no limit; with limit 2, "a,b,c" split on "," gives "a" and
 * "b,c".
 */
fun CharSequence.U(delimiters: Array<String>, limit: Int, defaultMask: Int): List<String> =
    split(*delimiters, ignoreCase = false, limit = if ((defaultMask and 4) != 0) 0 else limit)
fun String.V(delimiters: CharArray): List<String> = split(*delimiters)

fun W(index: Int, s: String, prefix: String): Boolean =
    s.startsWith(prefix, index, ignoreCase = true)

fun String.X(prefix: String): Boolean = startsWith(prefix, ignoreCase = true)
fun Y(index: Int, s: String, prefix: String): Boolean =
    s.startsWith(prefix, index, ignoreCase = false)

fun String.Z(char: Char): Boolean = startsWith(char, ignoreCase = false)
fun String.a0(prefix: String): Boolean = startsWith(prefix, ignoreCase = false)

/**
 * Differs from c0 when the delimiter is absent: "abc" gives an empty string here and "abc" from
 * c0.
 */
fun String.b0(delimiter: Char): String = substringAfter(delimiter, "")
fun String.c0(delimiter: Char): String = substringAfter(delimiter)
fun String.d0(delimiter: String): String = substringAfter(delimiter)
/**
 * Text after the final dot, e.g. "a.b.C" gives "C"; without a dot the whole string comes back.
 */
fun String.e0(): String = substringAfterLast(".")
fun String.f0(delimiter: Char): String = substringAfterLast(delimiter)

fun String.g0(delimiter: Char): String = substringBefore(delimiter)
fun String.h0(delimiter: String): String = substringBefore(delimiter)
/**
 * Returns an empty string when there is no dot, whereas k0 returns the whole string; "a.b.C" gives
 * "a.b" from both.
 */
fun String.i0(): String = substringBeforeLast(".", "")
fun String.j0(delimiter: Char): String = substringBeforeLast(delimiter, "")

fun String.k0(): String = substringBeforeLast(".")
fun String.l0(delimiter: Char): String = substringBeforeLast(delimiter)

fun StringBuilder.m(vararg strings: String) { append(*strings) }
/**
 * At most the last 50 characters; shorter strings come back whole.
 */
fun String.m0(): String = takeLast(50)

/**
 * Pieces of 0x4000 (16384) characters, the last possibly shorter; an empty string gives an empty
 * list.
 */
fun String.n(): List<String> = chunked(size = 0x4000)
fun String.n0(): CharSequence = trimEnd()
fun StringBuilder.o() { clear() }

fun String.o0(): String = trimMargin()
fun String.p(other: String): Boolean = contains(other, ignoreCase = true)
fun String.p0(): CharSequence = trimStart()

fun CharSequence.q(char: Char): Boolean = contains(char, ignoreCase = false)
fun CharSequence.r(other: CharSequence): Boolean = contains(other, ignoreCase = false)

/**
 * Mask 3 decodes the whole array; malformed byte sequences become replacement characters instead
 * of throwing.
 */
fun s(startIndex: Int, bytes: ByteArray, endIndex: Int, defaultMask: Int): String =
    bytes.decodeToString(
        if ((defaultMask and 1) != 0) 0 else startIndex,
        if ((defaultMask and 2) != 0) bytes.size else endIndex,
        throwOnInvalidSequence = false
    )

/**
 * An empty string stays empty instead of throwing.
 */
fun String.t(): String = drop(1)
fun String.u(): Boolean = endsWith(".class", ignoreCase = true)
fun CharSequence.v(): Boolean = endsWith(".xml", ignoreCase = false)
fun String.w(char: Char): Boolean = endsWith(char, ignoreCase = false)
fun String.x(suffix: String): Boolean = endsWith(suffix, ignoreCase = false)

fun String.y(other: String): Boolean = equals(other, ignoreCase = false)

/**
 * Null for any index outside the string, negative ones included.
 */
fun z(index: Int, s: String): Char? = s.getOrNull(index)
