/*
 * Holds shared Compose constants: structural equality as the snapshot mutation policy, and fixed
 * alignments for bars, banners and centre-end placement.
 */
package unnamed

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment

object UiConstants {
    @JvmField val DEFAULT_POLICY: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
    @JvmField val BAR_ALIGN: Alignment = Alignment.BottomCenter
    @JvmField val BANNER_ALIGN: Alignment = Alignment.TopCenter
    @JvmField val CENTER_END: Alignment = Alignment.CenterEnd
}
