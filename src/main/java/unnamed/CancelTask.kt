package unnamed

// A task whose result is delivered at most once to its listener; the owner drops it after.
class CancelTask(@JvmField val owner: Owner, @JvmField val listener: ResultListener?) {
    @JvmField var finished: Boolean = false
    @JvmField var result: Any? = null

    fun interface ResultListener {
        fun onResult(result: Any?)
    }

    class Owner {
        @JvmField val activeTasks: MutableList<CancelTask> = ArrayList()
    }
}
