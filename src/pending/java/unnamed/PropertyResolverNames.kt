package unnamed

/** The child-owner visitor CaptureFunction (case 4) walks: a PropertyResolver, its keys PropertyKeys. */
typealias PopupVisitor = PropertyResolver
typealias LineKey = PropertyKey

fun PropertyResolver.record(key: PropertyKey, value: Int, at: Measurement) = resolveValue(key, value, at)
fun PropertyResolver.entriesOf(at: Measurement): Map<PropertyKey, Int> = collectValues(at)
fun PropertyResolver.countFor(at: Measurement, key: PropertyKey): Int = computeValue(at, key)
