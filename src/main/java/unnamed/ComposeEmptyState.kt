package unnamed

class ComposeEmptyState(val tag: Byte) {
    companion object {
        /** The composer's empty-slot marker, compared by identity. */
        @JvmField
        val marker: Any = androidx.compose.runtime.Composer.Empty
    }
}
