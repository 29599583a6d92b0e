/*
 * Builds read-only snapshots that copy their source first, so later changes to it never show
 * through.
 */
package unnamed

import java.util.Collections

fun <T> toImmutableList(list: List<T>): List<T> = Collections.unmodifiableList(ArrayList(list))

fun <K, V> toImmutableMap(map: Map<K, V>): Map<K, V> = Collections.unmodifiableMap(LinkedHashMap(map))

fun <K, V> Map<K, V>.toReadOnlyMap(): Map<K, V> = toImmutableMap(this)
