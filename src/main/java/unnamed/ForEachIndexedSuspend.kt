package unnamed

/**
 * Calls [handleIndex] for each value of the group at [index] in [groups], one after another,
 * suspending while each call suspends.
 */
internal suspend fun forEachIndexedSuspend(
    groups: List<Iterable<Int>>,
    index: Int,
    target: IndexedTarget,
    values: Map<Any?, Any?>,
) {
    // Throws IndexOutOfBoundsException when index is outside groups; each call finishes before the
    // next starts.
    for (item in groups[index]) {
        handleIndex(target, values, item)
    }
}
