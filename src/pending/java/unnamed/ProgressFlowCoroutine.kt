package unnamed

class ProgressFlowCoroutine(
    private val flow: EventFlow,
    private val sink: FlingOwner,
) {
    // Only the scope is handed on; payload is not used.
    suspend fun invoke(value: Scope, payload: EventPayload) {
        // The sink and scope are wrapped together into one item for the flow.
        val item = MultiCaseLambda(sink, value)
        flow.invoke(item)
    }
}
