package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyKey

/** Semantics keys of the text field's layout. */
object LayoutKeys {
    /** Where a selection handle is shown (Compose's SelectionHandleInfoKey). */
    @JvmField
    val handleInfo = SemanticsPropertyKey<Any?>("SelectionHandleInfo")
}
