package unnamed

/** A window onto a state list that its iterator walks. */
interface StateSubList {
    val listSize: Int

    fun get(index: Int): Any?
}
