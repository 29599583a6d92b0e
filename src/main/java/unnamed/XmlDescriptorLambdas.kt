package unnamed

/** A callback run once per element of a scatter set. */
fun interface DefaultElementVisitor {
    fun visit(element: Any?)
}

typealias ElementVisitor = DefaultElementVisitor
