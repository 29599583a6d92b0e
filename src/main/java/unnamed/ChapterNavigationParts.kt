package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.runtime.Composer as RealComposer

/** The manga reader bottom bar's controls, as ChapterNavigationContent calls them: the reader's themed button, slider and chip. */
object ReaderControls {
    /** A chapter or page button; a disabled one is dimmed. */
    @JvmStatic
    fun ActionButton(
        icon: ImageVector, description: String, palette: TagColors, onClick: () -> Unit,
        active: Boolean, enabled: Boolean, composer: RealComposer, changed: Int, defaults: Int,
    ) = ShelfRuleHelpers.IconToggle(icon, description, palette, onClick, active, enabled, Composer.of(composer), changed, defaults)

    /** The page slider; in right-to-left reading it runs from right to left. */
    @JvmStatic
    fun RangeSlider(
        value: Float, range: ClosedFloatingPointRange<Float>, palette: TagColors, onChange: (Float) -> Unit,
        onFinished: () -> Unit, modifier: Modifier, rightToLeft: Boolean, composer: RealComposer, changed: Int, defaults: Int,
    ) = ShelfRuleHelpers.ThemedSlider(value, range, palette, onChange, onFinished, modifier, rightToLeft, Composer.of(composer), changed, defaults)

    /** The page label, a chip that opens the page jump. */
    @JvmStatic
    fun CaptionText(text: String, palette: TagColors, onClick: () -> Unit, composer: RealComposer, changed: Int, defaults: Int) =
        ShelfRuleHelpers.Chip(text, palette, onClick, Composer.of(composer), changed, defaults)
}
