package unnamed

import com.google.common.base.Predicate
import com.google.common.collect.ImmutableSet
import com.google.common.collect.Iterators
import java.util.SortedSet

// Guava's set views (Sets.filter, Sets.union) under the names the shrunk code gives them.

typealias ItemPredicate = Predicate<Any?>

typealias ImmutableItemSet = ImmutableSet<*>

/** A parsed "type/subtype; k=v" media type: the app's MediaType2. */
typealias MediaTypeInfo = MediaType2

/** True when every component predicate holds (Predicates.and). */
class AllPredicates(val components: List<ItemPredicate>) : ItemPredicate {
    override fun apply(input: Any?): Boolean = components.all { it.apply(input) }
}

/** A live view of the elements of unfiltered that satisfy predicate. */
open class FilteredSet(@JvmField val unfiltered: Set<*>, @JvmField val predicate: ItemPredicate) : java.util.AbstractSet<Any?>() {
    override val size: Int get() = unfiltered.count { predicate.apply(it) }

    override fun iterator(): MutableIterator<Any?> = Iterators.filter(unfiltered.iterator(), predicate)

    override fun contains(element: Any?): Boolean = predicate.apply(element) && unfiltered.contains(element)
}

/** The sorted form of [FilteredSet]: ranges are filtered views of the unfiltered ranges. */
@Suppress("UNCHECKED_CAST")
class FilteredSortedSet(unfiltered: SortedSet<*>, predicate: ItemPredicate) : FilteredSet(unfiltered, predicate), SortedSet<Any?> {
    private val sorted get() = unfiltered as SortedSet<Any?>

    override fun comparator(): Comparator<in Any?>? = sorted.comparator()

    override fun subSet(fromElement: Any?, toElement: Any?): SortedSet<Any?> = FilteredSortedSet(sorted.subSet(fromElement, toElement), predicate)

    override fun headSet(toElement: Any?): SortedSet<Any?> = FilteredSortedSet(sorted.headSet(toElement), predicate)

    override fun tailSet(fromElement: Any?): SortedSet<Any?> = FilteredSortedSet(sorted.tailSet(fromElement), predicate)

    override fun first(): Any? = iterator().next()

    override fun last(): Any? = sorted.reversed().first { predicate.apply(it) }
}

/** A live view of the union of two sets: the first set's elements, then the second's not in the first. */
class SetUnionView(val first: Set<*>, val second: Set<*>) : AbstractSet<Any?>() {
    override val size: Int get() = first.size + second.count { it !in first }

    override fun iterator(): Iterator<Any?> = (first.asSequence() + second.asSequence().filter { it !in first }).iterator()

    override fun contains(element: Any?): Boolean = element in first || element in second
}
