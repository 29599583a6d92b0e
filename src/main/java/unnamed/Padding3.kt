/*
 * Forwards the reader panels' padding calls unchanged to Padding and returns two Material icons, a
 * filled check and an outlined bookmark.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** The paddings and icons the reader's panels call under this name; the paddings are [Padding]'s. */
object Padding3 {
    /**
     * Mask bits zero sides: 1 start, 2 top, 4 end, 8 bottom; mask 5 zeroes start and end and keeps
     * top and bottom.
     */
    @JvmStatic
    fun paddingOnly(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        Padding.padding(modifier, start, top, end, bottom, mask)

    @JvmStatic
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        Padding.paddingSymmetric(modifier, horizontal, vertical)

    @JvmStatic
    fun paddingAll(modifier: Modifier, all: Float): Modifier = Padding.padding(modifier, all)

    @JvmStatic fun checkIcon(): ImageVector = Icons.Filled.Check

    @JvmStatic fun outlinedBookmarkIcon(): ImageVector = Icons.Outlined.BookmarkBorder
}
