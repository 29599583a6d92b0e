package unnamed

import android.os.Handler
import android.os.Message

// A Handler with the player's message helpers (media3's SystemHandlerWrapper).
class HandlerWrapper(@JvmField val handler: Handler) {
    val androidHandler: Handler get() = handler

    fun post(runnable: Runnable): Boolean = handler.post(runnable)

    fun obtainMessageWithArgs(what: Int, arg1: Int, arg2: Int): HandlerMessage =
        HandlerMessage(handler.obtainMessage(what, arg1, arg2))
}

// One obtained message; recycle() drops the wrapper's hold once the message was handed on.
class HandlerMessage(message: Message) {
    private var held: Message? = message

    val message: Message get() = checkNotNull(held) { "message already recycled" }

    fun recycle() {
        held = null
    }
}
