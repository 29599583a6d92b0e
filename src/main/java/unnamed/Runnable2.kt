package unnamed

// A queued unit of work run by its posting runnable.
fun interface Runnable2 {
    fun execute()
}
