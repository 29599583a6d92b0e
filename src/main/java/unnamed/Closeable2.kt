package unnamed

/** A layout modifier in the shrunk form: measures one child with the scope and packed constraints as arguments. */
interface Closeable2 {
    fun measure(scope: MeasureScope2, measurable: Measurable, constraints: Long): Flow2
}
