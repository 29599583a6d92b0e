package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow

/** A fragment whose content comes from its lazily created view model. */
abstract class ContentFragment : Fragment() {
    abstract val viewModelLazy: Lazy<ViewModel>
    abstract fun showContent(content: Any?)
}

/** The view model behind a ContentFragment: the flow its content is built from. */
abstract class ContentViewModel : ViewModel() {
    abstract val source: Flow<Any?>
    open val initialContent: Any? get() = null
}

/** What a fragment's repeating block is handed each time its view is created. */
interface FragmentPayload {
    suspend fun onViewCreated(fragment: ContentFragment)
}

/** A writer of byte buffers that refuses writes once closed. */
interface BufferWriter {
    val closed: Boolean
    fun write(buffer: java.nio.ByteBuffer): Any?
}

/** A set of changes applied to a ChangeTracker. */
interface ChangeSource

/** Applies and collects changes; both suspend (the continuation is passed as compiled suspend calls take it). */
interface ChangeTracker {
    fun applyChanges(source: ChangeSource, continuation: Continuation<Any?>): Any?
    fun collectChanges(continuation: Continuation<Any?>): Any?
}

/** Stores a book's reading progress with the locator it was read at. */
fun LibraryRepository.saveProgress(id: String, percent: Float, locatorJson: String) = observeProgress(id, percent, locatorJson)

/** Owns the animated value that is run back to zero. */
interface AnimationOwner {
    val animated: Any?
}

/** An update carrying the record to store. */
interface RecordUpdate {
    val record: Any?
}
