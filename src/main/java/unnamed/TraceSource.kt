package unnamed

/** Something that can say where in the composition an error happened (a list of trace frames). */
interface TraceSource {
    fun collectTrace(group: Int?): List<*>

    fun hasTrace(): Boolean
}
