package unnamed

/** Sliding-percentile samples as SortComparator's kinds 19 (arrival order) and 20 (value) read them. */
typealias Measure = WeightedSample

val WeightedSample.order: Int get() = index

val WeightedSample.score: Float get() = value
