/*
 * Lays out one toolbar icon slot: a centered box with minimum bounds and a caller-given maximum
 * width, whose content draws with the passed color and the toolbar label text style.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** 内部组件：带最小尺寸的图标内容，并提供内容颜色与文字样式 **/
@Composable
fun ToolbarIconContent(
    size: Float,
    color: Color,
    content: @Composable () -> Unit,
) {
    // The size bounds come before the padding, so ToolbarIconPadding sits inside the 40 by 24 dp
    // minimum rather than adding to it.
    Box(
        modifier = Modifier
            .sizeIn(minWidth = 40.dp, minHeight = 24.dp, maxWidth = size.dp)
            .padding(ToolbarIconPadding),
        contentAlignment = Alignment.Center,
    ) {
        CompositionLocalProvider(
            LocalContentColor provides color,
            LocalTextStyle provides resolveTextStyle(TextStyleToken.ToolbarLabel),
        ) {
            content()
        }
    }
}
