package unnamed

/** A measure policy in the shrunk form: the scope and the packed constraints are plain arguments. */
interface PackedMeasurePolicy {
    fun measure(scope: MeasureScope2, measurables: List<Measurable>, constraints: Long): Flow2
}
