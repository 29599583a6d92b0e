package unnamed

/** A state a drag runs against: [drag] runs the drag block as the slider's exclusive mutation. */
interface SliderController {
    fun drag(block: ReaderTaskLambda, continuation: kotlin.coroutines.Continuation<Any?>): Any?
}
