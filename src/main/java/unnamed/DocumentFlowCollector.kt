/*
 * Starts two collectors in the given scope. One runs each selection from the fragment through a
 * SelectionCoroutine, and the other forwards each document-state event to the fragment's
 * onDocumentEvent.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DocumentFlowCollector(private val target: FlowTarget) {
    fun start(scope: CoroutineScope) {
        target.documentFragment.selections().onEach(SelectionCoroutine(target, null)).launchIn(scope)

        target.documentState().events.onEach { collectDocument(it) }.launchIn(scope)
    }

    private suspend fun collectDocument(documentEvent: DocumentEvent) {
        target.documentFragment.onDocumentEvent(documentEvent)
    }
}
