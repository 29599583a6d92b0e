/*
 * Holds the shapes and packed colours the app's cards, controls and bars draw with. Corner radii
 * step down from 12dp cards through 10dp controls and 8dp rows to 4dp bars. The colour fields are
 * read from ColorPalette when this object initialises, so a palette change reaches both.
 */
package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Shapes of the app's cards, controls and bars, and the colours drawn with them (packed Color values). */
object ColorSet {
    @JvmField val cardShape: Shape = RoundedCornerShape(12.dp)
    @JvmField val controlShape: Shape = RoundedCornerShape(10.dp)
    @JvmField val roundedShape: Shape = RoundedCornerShape(8.dp)
    @JvmField val roundedCorners: Shape = RoundedCornerShape(8.dp)
    @JvmField val rowShape: Shape = RoundedCornerShape(8.dp)
    @JvmField val barShape: Shape = RoundedCornerShape(4.dp)
    /**
     * The Int overload takes a percentage, so each corner's radius is half the shorter side; an
     * 80x20dp shape gets 10dp corners and reads as a pill.
     */
    @JvmField val pillShape: Shape = RoundedCornerShape(50)
    @JvmField val circleShape: Shape = CircleShape
    /**
     * No rounding, for places where a Shape parameter is needed but corners stay square.
     */
    @JvmField val defaultShape: Shape = RectangleShape

    /**
     * Copies the palette's packed value, so callers can compare it with ColorPalette.accent
     * directly as longs.
     */
    @JvmField val ACCENT: Long = ColorPalette.accent
    @JvmField val TRACK: Long = ColorPalette.track
    @JvmField val TEXT: Long = ColorPalette.textPrimary
    @JvmField val TEXT_SECONDARY: Long = ColorPalette.textSecondary
    @JvmField val TEXT_MUTED: Long = ColorPalette.textMuted
    @JvmField val LINK: Long = ColorPalette.link
    @JvmField val SCRIM: Long = ColorPalette.backdrop
    @JvmField val surface: Long = ColorPalette.surface
    /** The comic reader's page background when no other is chosen. */
    @JvmField val DEFAULT: Long = Color(0xFF000000).value.toLong()
}
