package nl.adaptivity.xmlutil.core.internal

/**
 * xmlutil's two-buffer reader input (newer xmlutil than the served 0.91.3, which lacks it): only the
 * copy-sequence start that its assertion message reads (LambdaDispatcher2 kind 17).
 */
class SwappedInOutBuffer {
    @JvmField var copySequenceStart: Int = -1

    companion object {
        @JvmStatic fun a(buffer: SwappedInOutBuffer): String =
            "Copy sequence not active (either not started or suspended): ${buffer.copySequenceStart}"
    }
}
