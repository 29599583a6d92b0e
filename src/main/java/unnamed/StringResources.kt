/*
 * Holds the app's text styles as fixed TextStyle constants, each setting only a font size and a
 * weight, so every other attribute stays at the TextStyle default. Many names hold equal values as
 * separate objects, so changing one leaves its twins as they were. The last two reuse
 * AppTypography's styles instead of defining their own.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's text styles by the names the screens use (real TextStyles: size in sp and weight). */
object StringResources {
    /**
     * The largest size, 26 sp bold, one step above the 22 sp bold headline and logo.
     */
    @JvmField val screenTitle: TextStyle = TextStyle(fontSize = 26.sp, fontWeight = FontWeight.Bold)
    @JvmField val headlineStyle: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)
    @JvmField val logoText: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)
    /**
     * HEADER and headerStyle are equal but separate; edit both to keep headers matching.
     */
    @JvmField val HEADER: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
    @JvmField val headerStyle: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
    /**
     * TITLE, title and titleStyle are three equal 17 sp semibold styles.
     */
    @JvmField val TITLE: TextStyle = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    @JvmField val title: TextStyle = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    @JvmField val titleStyle: TextStyle = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    @JvmField val sectionTitle: TextStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    /**
     * subtitle, subtitleStyle and valueStyle all hold 15 sp medium.
     */
    @JvmField val subtitle: TextStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium)
    @JvmField val subtitleStyle: TextStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium)
    @JvmField val seriesStyle: TextStyle = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium)
    /**
     * BODY_STYLE, body, bodyStyle and messageStyle are the same 15 sp normal text; inputText is 1
     * sp larger.
     */
    @JvmField val BODY_STYLE: TextStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal)
    @JvmField val body: TextStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal)
    @JvmField val bodyStyle: TextStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal)
    @JvmField val messageStyle: TextStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal)
    @JvmField val inputText: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    @JvmField val valueStyle: TextStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium)
    /**
     * LABEL, label and labelStyle match seriesStyle: 13 sp medium.
     */
    @JvmField val LABEL: TextStyle = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium)
    @JvmField val label: TextStyle = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium)
    @JvmField val labelStyle: TextStyle = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium)
    @JvmField val actionStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    @JvmField val avatarText: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    /**
     * CAPTION, caption, captionStyle and durationStyle hold 12 sp normal; captionEmphasis differs
     * only in weight.
     */
    @JvmField val CAPTION: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    @JvmField val caption: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    @JvmField val captionStyle: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    @JvmField val captionEmphasis: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium)
    @JvmField val durationStyle: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    /**
     * At 11 sp, the smallest size, only the weight tells small, badge and overline apart.
     */
    @JvmField val small: TextStyle = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Normal)
    @JvmField val badgeStyle: TextStyle = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    @JvmField val overline: TextStyle = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium)
    // The download summary's shrunk names: k the title, i the caption.
    @JvmField val k: TextStyle = AppTypography.title
    /**
     * These follow whatever AppTypography holds, not the sizes set above.
     */
    @JvmField val i: TextStyle = AppTypography.caption
}
