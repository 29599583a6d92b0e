package unnamed

/** The child-owner visitor CaptureFunction (case 4) walks: a PropertyResolver, its keys PropertyKeys. */
typealias PopupVisitor = PropertyResolver
typealias LineKey = PropertyKey

fun PropertyResolver.record(key: PropertyKey, value: Int, at: Measurement) = resolveValue(key, value, at)
fun PropertyResolver.entriesOf(at: Measurement): Map<PropertyKey, Int> = collectValues(at)
fun PropertyResolver.countFor(at: Measurement, key: PropertyKey): Int = computeValue(at, key)

/** Compose's AlignmentLine: a key whose positions from several children are combined by [merge]. */
open class AlignmentPropertyKey(val merge: (Int, Int) -> Int) : PropertyKey

/** Compose's HorizontalAlignmentLine: its position is read on the vertical axis. */
class HorizontalPropertyKey(merge: (Int, Int) -> Int) : AlignmentPropertyKey(merge)

val PropertyKey.merger: (Int, Int) -> Int get() = (this as AlignmentPropertyKey).merge
