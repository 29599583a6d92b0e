package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The app's colours as packed Compose colour values (Color.value), the form the compiled screens
 * pass around: a warm paper theme around the gold the app uses for highlights (#c4a267).
 */
object ColorPalette {
    @JvmField val accent: Long = Color(0xFFC4A267).value.toLong()
    @JvmField val ACCENT: Long = Color(0xFFC4A267).value.toLong()
    @JvmField val accentColor: Long = Color(0xFFC4A267).value.toLong()
    @JvmField val accentIcon: Long = Color(0xFFC4A267).value.toLong()
    @JvmField val primary: Long = Color(0xFFC4A267).value.toLong()
    @JvmField val primaryColor: Long = Color(0xFF8C6D2F).value.toLong()
    // The avatar's initials and ring, on accentSoft: a darker gold, as the gold itself reads below 2:1 there.
    @JvmField val avatarAccent: Long = Color(0xFF7A5C1E).value.toLong()
    @JvmField val progress: Long = Color(0xFFC4A267).value.toLong()
    @JvmField val sliderThumb: Long = Color(0xFFC4A267).value.toLong()
    @JvmField val active: Long = Color(0xFFC4A267).value.toLong()
    @JvmField val link: Long = Color(0xFF8C6D2F).value.toLong()
    // Drawn on the surface: a selected outlined button's label (Remove, Delete), the server check's spinner and tick.
    @JvmField val highlight: Long = Color(0xFFA8472A).value.toLong()
    @JvmField val accentSoft: Long = Color(0xFFF3E6C4).value.toLong()
    @JvmField val selectionColor: Long = Color(0xFFF3E6C4).value.toLong()
    // The filled buttons' labels (and a switch's thumb) on the gold: the text colour, as white reads below 2.5:1 there.
    @JvmField val onAccent: Long = Color(0xFF1F1B16).value.toLong()
    @JvmField val seriesColor: Long = Color(0xFF8C6D2F).value.toLong()
    @JvmField val genreBar: Long = Color(0xFFC4A267).value.toLong()
    @JvmField val shareBar: Long = Color(0xFFC4A267).value.toLong()
    @JvmField val textPrimary: Long = Color(0xFF1F1B16).value.toLong()
    @JvmField val primaryText: Long = Color(0xFF1F1B16).value.toLong()
    @JvmField val textColor: Long = Color(0xFF1F1B16).value.toLong()
    @JvmField val titleColor: Long = Color(0xFF1F1B16).value.toLong()
    @JvmField val onSurface: Long = Color(0xFF1F1B16).value.toLong()
    @JvmField val contentColor: Long = Color(0xFF1F1B16).value.toLong()
    @JvmField val bodyColor: Long = Color(0xFF1F1B16).value.toLong()
    @JvmField val textSecondary: Long = Color(0xFF5C564E).value.toLong()
    @JvmField val secondaryText: Long = Color(0xFF5C564E).value.toLong()
    @JvmField val secondary: Long = Color(0xFF5C564E).value.toLong()
    @JvmField val secondaryColor: Long = Color(0xFF5C564E).value.toLong()
    @JvmField val labelColor: Long = Color(0xFF5C564E).value.toLong()
    @JvmField val detailColor: Long = Color(0xFF5C564E).value.toLong()
    @JvmField val iconTint: Long = Color(0xFF5C564E).value.toLong()
    @JvmField val textMuted: Long = Color(0xFF8A8379).value.toLong()
    @JvmField val mutedText: Long = Color(0xFF8A8379).value.toLong()
    @JvmField val muted: Long = Color(0xFF8A8379).value.toLong()
    @JvmField val MUTED: Long = Color(0xFF8A8379).value.toLong()
    @JvmField val mutedColor: Long = Color(0xFF8A8379).value.toLong()
    @JvmField val captionColor: Long = Color(0xFF8A8379).value.toLong()
    @JvmField val durationText: Long = Color(0xFF8A8379).value.toLong()
    @JvmField val textTertiary: Long = Color(0xFFA59E93).value.toLong()
    @JvmField val tertiaryText: Long = Color(0xFFA59E93).value.toLong()
    @JvmField val tertiaryColor: Long = Color(0xFFA59E93).value.toLong()
    @JvmField val placeholder: Long = Color(0xFFA59E93).value.toLong()
    @JvmField val subdued: Long = Color(0xFFA59E93).value.toLong()
    @JvmField val subtle: Long = Color(0xFFA59E93).value.toLong()
    @JvmField val inactive: Long = Color(0xFFA59E93).value.toLong()
    // Drawn on the dialogs' surface: their Cancel and Not now.
    @JvmField val neutral: Long = Color(0xFF6F6A63).value.toLong()
    @JvmField val outline: Long = Color(0xFFD9D2C5).value.toLong()
    @JvmField val outlineColor: Long = Color(0xFFD9D2C5).value.toLong()
    @JvmField val borderColor: Long = Color(0xFFD9D2C5).value.toLong()
    @JvmField val outlineVariant: Long = Color(0xFFE8E2D6).value.toLong()
    @JvmField val track: Long = Color(0xFFE8E2D6).value.toLong()
    @JvmField val surface: Long = Color(0xFFFFFBF5).value.toLong()
    @JvmField val surfaceColor: Long = Color(0xFFFFFBF5).value.toLong()
    @JvmField val background: Long = Color(0xFFFFFBF5).value.toLong()
    @JvmField val base: Long = Color(0xFFFFFBF5).value.toLong()
    @JvmField val cardBackground: Long = Color(0xFFFFFFFF).value.toLong()
    @JvmField val barBackground: Long = Color(0xFFF7F1E6).value.toLong()
    @JvmField val surfaceVariant: Long = Color(0xFFF2ECE1).value.toLong()
    @JvmField val chipColor: Long = Color(0xFFF2ECE1).value.toLong()
    @JvmField val iconBackground: Long = Color(0xFFF2ECE1).value.toLong()
    @JvmField val backdrop: Long = Color(0x99000000).value.toLong()
    @JvmField val danger: Long = Color(0xFFB3261E).value.toLong()
    @JvmField val error: Long = Color(0xFFB3261E).value.toLong()
    @JvmField val errorColor: Long = Color(0xFFB3261E).value.toLong()
    @JvmField val ERROR_COLOR: Long = Color(0xFFB3261E).value.toLong()
    @JvmField val errorText: Long = Color(0xFFB3261E).value.toLong()
    @JvmField val warning: Long = Color(0xFFB7791F).value.toLong()
    // The download summary's shrunk names: o the accent, k the primary text, n the secondary text.
    @JvmField val o: Long = accent
    @JvmField val k: Long = textPrimary
    @JvmField val n: Long = textSecondary
}
