/*
 * Fixed colour, shape and text-style tables for the manga screens. Each field is copied once from
 * ColorPalette, ColorSet or TypographyTokens when its object is first used, and @JvmField exposes
 * it to Java as a plain static field. Several names share one source: fieldBackground,
 * menuBackground and menuSurface all read cardBackground.
 */
package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** Colours of the manga screens' bars, fields, chips and menus (packed Color values from the palette). */
object AppColors {
    @JvmField val accentText: Long = ColorPalette.link
    @JvmField val action: Long = ColorPalette.accent
    @JvmField val canvas: Long = ColorPalette.background
    @JvmField val chipBackground: Long = ColorPalette.chipColor
    @JvmField val chipBorder: Long = ColorPalette.outline
    @JvmField val fieldBackground: Long = ColorPalette.cardBackground
    @JvmField val hintText: Long = ColorPalette.placeholder
    @JvmField val iconColor: Long = ColorPalette.iconTint
    /**
     * indicator and action both take the palette accent, so a change to the accent changes both.
     */
    @JvmField val indicator: Long = ColorPalette.accent
    @JvmField val menuBackground: Long = ColorPalette.cardBackground
    @JvmField val menuSurface: Long = ColorPalette.cardBackground
    @JvmField val onSurfaceVariant: Long = ColorPalette.textSecondary
    @JvmField val selectedSurface: Long = ColorPalette.accentSoft
    @JvmField val sourcesChipBorder: Long = ColorPalette.outlineVariant
    /**
     * Color(...).value is the packed ULong; toLong keeps the same bits, so callers rebuild the
     * colour with Color(toULong()).
     */
    @JvmField val success: Long = Color(0xFF2E7D32).value.toLong()
}

/** Shapes of the same screens. */
object AppShapes {
    @JvmField val barShape: Shape = ColorSet.barShape
    @JvmField val card: Shape = ColorSet.cardShape
    /**
     * Chip and dialog corners are set here at 8 dp and 20 dp rather than read from ColorSet.
     */
    @JvmField val chip: Shape = RoundedCornerShape(8.dp)
    @JvmField val control: Shape = ColorSet.controlShape
    @JvmField val defaultShape: Shape = RectangleShape
    @JvmField val dialog: Shape = RoundedCornerShape(20.dp)
    @JvmField val fieldShape: Shape = ColorSet.controlShape
    @JvmField val pill: Shape = ColorSet.pillShape
    @JvmField val circle: Shape = CircleShape
}

/**
 * A single text style, the label style read from TypographyTokens.
 */
object AppTextStyles {
    @JvmField val labelStyle: TextStyle = TypographyTokens.labelStyle
}
