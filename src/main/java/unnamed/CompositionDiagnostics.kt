package unnamed

/** Which composition and which remembered instance were being notified when a callback threw. */
class CompositionDiagnostics(val composition: CompositionState, val instance: Any?, val kind: Int) {
    override fun toString(): String = "Error while dispatching to $instance in $composition"
}

fun attachDiagnostics(error: Throwable, diagnostics: CompositionDiagnostics) {
    error.addSuppressed(IllegalStateException(diagnostics.toString()))
}
