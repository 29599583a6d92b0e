package unnamed

import androidx.compose.ui.Alignment

/** The alignments the compiled screens' layouts take. */
object LayoutDefaults {
    @JvmField val startAlignment: Alignment.Horizontal = Alignment.Start
    @JvmField val alignCenterVertically: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val alignTopStart: Alignment = Alignment.TopStart
}
