/*
 * Gathers one page element's tag, optional markup and source, bounds, label, caption and selector.
 */
package unnamed

import android.graphics.RectF

data class TargetElementData(
    val tag: String,
    val html: String?,
    val src: String?,
    val rect: RectF,
    val accessibilityLabel: String?,
    val caption: String?,
    val cssSelector: String?
)
