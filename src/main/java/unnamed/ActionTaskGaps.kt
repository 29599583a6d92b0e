package unnamed

/** The session a dialog parks its caller on (DisposeHandler kind 5 cancels it). */
typealias ResourceHolderImpl = SessionState

/** Holds the callback a navigation result is delivered to, replaced whenever the screen recomposes. */
class NavResultEffect {
    @JvmField var c: (() -> Unit)? = null
}

interface TaskEvent

fun interface TaskHost {
    fun onEvent(event: TaskEvent)
}

interface Listener

/** Listeners guarded by [c]; [f] runs once the last one leaves. */
class ListenerSet(private val onEmpty: () -> Unit) {
    @JvmField val c = Any()
    @JvmField val e = ArrayList<Listener>()
    fun f() = onEmpty()
}

class RegistryOwner(@JvmField val a: ListenerSet)

/** The density a view holder's density-change lambda receives (and an offset lambda's receiver). */
typealias ItemKey = androidx.compose.ui.unit.Density

/** The intent that opens the audiobook player on a book (extra "book"). */
object AudiobookIntents {
    fun create(context: android.content.Context, bookId: String): android.content.Intent =
        android.content.Intent(context, top.almedor.plothaven.feature.audio.AudiobookActivity::class.java).putExtra("book", bookId)
}
