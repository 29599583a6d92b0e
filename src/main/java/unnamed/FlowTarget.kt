package unnamed

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

/** A lifecycle host whose document view reports selections and document events while it runs. */
interface FlowTarget : LifecycleOwner {
    val documentFragment: Document

    fun documentState(): State

    interface Document {
        fun selections(): Flow<Any?>

        suspend fun onDocumentEvent(event: DocumentEvent)
    }

    interface State {
        val events: Flow<DocumentEvent>
    }
}

/** An event of a document view, handed from its state to its fragment. */
interface DocumentEvent
