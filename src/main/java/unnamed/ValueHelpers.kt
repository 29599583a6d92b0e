// Uses stdlib internals: KotlinNothingValueException and Result.throwOnFailure.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.text.TextStyle
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

// Only checks that all three arguments are non-null.
fun requireStrings(first: String, second: String, third: String) {
}

/**
 * Appends the parts in order and changes the receiver in place, so (3, "x", 4, "]") adds "3x4]".
 */
fun StringBuilder.appendSeparator(first: Int, separator: String, second: Int, suffix: String) {
    append(first)
    append(separator)
    append(second)
    append(suffix)
}

/**
 * Adds the given key paired with the entry's value to the end of the list.
 */
fun addEntryPair(entry: Map.Entry<*, *>, key: String, list: ArrayList<Pair<String, Any?>>) {
    list.add(key to entry.value)
}

fun getBoolean(flagField: Flags.BooleanFlagField, valFlags: Int): Boolean {
    return flagField[valFlags]
}

/**
 * Does one step of a field-by-field hash and lets Int overflow wrap. With hash 0, multiplier 31
 * and "a" (hash 97), it gives 3007.
 */
fun stringFieldHashCompute(hash: Int, multiplier: Int, value: String): Int {
    return (value.hashCode() + hash) * multiplier
}

fun booleanFieldHashCompute(hash: Int, multiplier: Int, value: Boolean): Int {
    return (value.hashCode() + hash) * multiplier
}

/**
 * Long's hash folds its high and low 32 bits. Here the value comes before the multiplier.
 */
fun longFieldHashCompute(hash: Int, value: Long, multiplier: Int): Int {
    return (value.hashCode() + hash) * multiplier
}

/**
 * Same step using TextStyle's own hashCode. The value comes first here.
 */
fun objectFieldHashCompute(value: TextStyle, hash: Int, multiplier: Int): Int {
    return (value.hashCode() + hash) * multiplier
}

// Returns the length; the function is only checked for null.
fun CharSequence.tryCount(function: (Char) -> Any?): Int {
    return length
}

/**
 * An index outside 0 until length throws before convert is called.
 */
fun CharSequence.tryMap(index: Int, convert: (Char) -> Any?): Any? {
    return convert(get(index))
}

/**
 * Unsigned multiplication wraps modulo 2^64 on overflow; it does not fail.
 */
fun multiplyL(totalCount: ULong, count: ULong): ULong {
    return totalCount * count
}

/**
 * toUByte keeps the same eight bits, so byte -1 reaches transform as 255u.
 */
fun mapUByteAt(bytes: ByteArray, index: Int, transform: (UByte) -> Any?): Any? {
    return transform(bytes[index].toUByte())
}

/**
 * Uses the same bit-preserving view, so Int -1 becomes 4294967295u.
 */
fun mapUIntAt(ints: IntArray, index: Int, transform: (UInt) -> Any?): Any? {
    return transform(ints[index].toUInt())
}

fun mapULongAt(longs: LongArray, index: Int, transform: (ULong) -> Any?): Any? {
    return transform(longs[index].toULong())
}

/**
 * Short -1 becomes 65535u.
 */
fun mapUShortAt(shorts: ShortArray, index: Int, transform: (UShort) -> Any?): Any? {
    return transform(shorts[index].toUShort())
}

/**
 * The number goes after the text, so (5, "id") gives "id5".
 */
fun concat(number: Int, text: String): String {
    return text + number
}

fun concat3(number: Int, prefix: String, suffix: String): String {
    return prefix + number + suffix
}

/**
 * The caller's builder keeps the appended text, and the return value is the builder's whole
 * content, not only the added part.
 */
fun appendFormattedLong(time: Long, text: String, builder: StringBuilder): String {
    builder.append(time)
    builder.append(text)
    return builder.toString()
}

/**
 * The char comes last, so ("a", '!', "b") gives "ab!".
 */
fun joinTwo(a: String, c: Char, b: String): String {
    val d = a + b + c
    return d
}

/**
 * Given ("(", 1, 2, ",", ")"), it gives "(1,2)".
 */
fun joinIntPair(prefix: String, first: Int, second: Int, separator: String, suffix: String): String {
    return StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString()
}

/**
 * Joins the two names with no separator.
 */
fun generateName(groupName: String, propertyName: String): String = "$groupName$propertyName"

fun joinFive(a: String, b: String, c: String, d: String, e: String): String {
    return a + b + c + d + e
}

/**
 * The receiver keeps what is appended, and the returned string is its full content.
 */
fun StringBuilder.appendNumberAndString(number: Int, string: String): String {
    this.append(number)
    this.append(string)
    return this.toString()
}

fun initStringBuilderIntegerString(number: Int, text1: String, text2: String): StringBuilder {
    return StringBuilder(text1).append(number).append(text2)
}

fun initStringBuilderLongString(number: Long, text1: String, text2: String): StringBuilder {
    return StringBuilder(text1).append(number).append(text2)
}

/**
 * Builds the same text as joinIntPair but returns the builder, so callers can keep appending.
 */
fun initStringBuilderMixed(prefix: String, first: Int, second: Int, separator: String, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(first).append(separator).append(second).append(suffix)
}

// Returns the iterator; the function is only checked for null.
fun sequenceIterator(sequence: Sequence<*>, function: Function1<*, *>): Iterator<*> {
    return sequence.iterator()
}

/**
 * If Failures.fail returns normally, the KotlinNothingValueException is only returned, so the
 * caller has to throw it.
 */
fun unreachable(message: String): RuntimeException {
    Failures.fail(message)
    return KotlinNothingValueException()
}

fun constructRef(result: Result<Any?>): Ref.ObjectRef<Any?> {
    // A failed result rethrows its exception here. On success, a new ObjectRef is returned with
    // its element not set.
    result.throwOnFailure()
    return Ref.ObjectRef<Any?>()
}

fun childName(identifier: String, parent: FqName): FqName {
    // Adds one segment, so parent a.b with identifier c gives a.b.c.
    return parent.child(Name.identifier(identifier))
}
