/*
 * Merges text style overrides into an existing style and interpolates text units. mergeSpanStyle
 * takes a BrushValue plus override attributes. If every override is unset or equal to the current
 * value, it returns the same instance. Otherwise it builds a new BrushValue. An override counts as
 * unset when it is null for objects, has an unspecified unit type for TextUnit, or has raw value
 * 16 for Color. lerpTextUnit interpolates two units that have a specified type and otherwise snaps
 * to one end through selectByFraction.
 */
package unnamed

public object TextStyleMerger {
    val defaultFontSize = 14.sp

    val zeroValue = 0.sp

    val defaultColor = Color.DefaultBackground

    // A raw color value of 16 means that no color is set.
    val defaultBrush: ForegroundStyle = if (
        Color.DefaultForeground.value != 16UL
    ) {
        ColorBrush(Color.DefaultForeground)
    } else {
        UnspecifiedAlpha
    }

    // The bits masked by 0xff00000000 hold the unit type; zero means the unit is unspecified.
    fun lerpTextUnit(fraction: Float, start: TextUnit, stop: TextUnit): TextUnit {
        val startType = start.packedValue and 0xff00000000L
        if (startType != 0L) {
            val stopType = stop.packedValue and 0xff00000000L
            if (stopType != 0L) {
                if (startType == 0L || stopType == 0L) {
                    throwIllegalArgumentException("Cannot perform operation for Unspecified type.")
                }
                // Two specified but different unit types throw rather than interpolate.
                if (start.type != stop.type) {
                    throwIllegalArgumentException("Cannot perform operation for ${start.type} and ${stop.type}")
                }
                // The result keeps start's unit-type bits and uses the value interpolated by
                // PainterDrawer.lerp.
                return packTextUnit(startType, PainterDrawer.lerp(start.value, stop.value, fraction))
            }
        }
        // Reached when either unit is unspecified: fraction 0.3 returns start, and 0.5 returns
        // stop.
        return selectByFraction(start, stop, fraction)
    }

    fun <T> selectByFraction(start: T, stop: T, fraction: Float): T {
        // No blending happens: start is chosen below 0.5, and stop at 0.5 or above.
        return if (fraction < 0.5f) start else stop
    }

    fun mergeSpanStyle(
        style: BrushValue,
        color: Color,
        brush: Brush?,
        alpha: Float,
        fontSize: TextUnit,
        fontWeight: FontWeight?,
        fontStyle: FontStyle?,
        fontSynthesis: FontSynthesis?,
        fontFamily: FontFamily?,
        fontFeatureSettings: String?,
        letterSpacing: TextUnit,
        baselineShift: BaselineShift?,
        textGeometricTransform: TextGeometricTransform?,
        localeList: LocaleList?,
        background: Color,
        textDecoration: TextDecoration?,
        shadow: Shadow?,
        platformStyle: PlatformStyle?,
        drawStyle: DrawStyle?,
    ): BrushValue {
        // Extracting the unit-type bits lets an unspecified fontSize or letterSpacing count as
        // unset.
        val fontSizeType = fontSize.packedValue and 0xff00000000L
        val letterSpacingType = letterSpacing.packedValue and 0xff00000000L
        // Fast path that returns the same instance when nothing would change. Color is ignored
        // when a brush is given. fontFamily is compared by identity, so an equal but distinct
        // instance forces a rebuild. The brush must equal the brush held by style.brush exactly,
        // so passing null while style.brush holds a brush also rebuilds.
        if ((fontSizeType == 0L || fontSize == style.fontSize) &&
            (brush != null || color.value == 16UL || color == style.brush.color) &&
            (fontStyle == null || fontStyle == style.fontStyle) &&
            (fontWeight == null || fontWeight == style.fontWeight) &&
            (fontFamily == null || fontFamily === style.fontFamily) &&
            (letterSpacingType == 0L || letterSpacing == style.letterSpacing) &&
            (textDecoration == null || textDecoration == style.textDecoration) &&
            brush == style.brush.brush &&
            (brush == null || alpha == style.brush.alpha) &&
            (fontSynthesis == null || fontSynthesis == style.fontSynthesis) &&
            (fontFeatureSettings == null || fontFeatureSettings == style.fontFeatureSettings) &&
            (baselineShift == null || baselineShift == style.baselineShift) &&
            (textGeometricTransform == null || textGeometricTransform == style.textGeometricTransform) &&
            (localeList == null || localeList == style.localeList) &&
            (background.value == 16UL || background == style.background) &&
            (shadow == null || shadow == style.shadow) &&
            (platformStyle == null || platformStyle == style.platformStyle) &&
            (drawStyle == null || drawStyle == style.drawStyle)
        ) {
            return style
        }
        // A non-null brush takes priority over color. A solid brush has its color modulated by
        // alpha, and a shader brush keeps alpha beside it. Otherwise a specified color becomes a
        // ColorBrush, and UnspecifiedAlpha marks that there is no foreground.
        val foreground: ForegroundStyle = when {
            brush != null -> when (brush) {
                is SolidColorBrush -> {
                    // A modulated color with raw value 16 is treated as no foreground.
                    val modulated = applyAlpha(brush.value, alpha)
                    if (modulated.value != 16UL) ColorBrush(modulated) else UnspecifiedAlpha
                }
                is ShaderBrush -> BrushStyle(brush, alpha)
            }

            color.value != 16UL -> {
                ColorBrush(color)
            }

            else -> {
                UnspecifiedAlpha
            }
        }
        val current = style.brush
        // Two BrushStyles combine the new brush with the old alpha when the new alpha is NaN. The
        // current foreground is kept when the new one is UnspecifiedAlpha, or when the current one
        // is a BrushStyle and the new one is not; e.g. a red ColorBrush over a current BrushStyle
        // keeps the BrushStyle. In all other cases the new foreground replaces the current one.
        val merged = if (foreground is BrushStyle && current is BrushStyle) {
            BrushStyle(
                foreground.value,
                if (foreground.alpha.isNaN()) current.alpha else foreground.alpha
            )
        } else if ((foreground !is BrushStyle || current is BrushStyle) &&
            (foreground !is BrushStyle && current is BrushStyle || foreground == UnspecifiedAlpha)
        ) {
            current
        } else {
            foreground
        }
        // Each field takes the override when it is set and the old value otherwise. platformStyle
        // reverses this: the old value is kept unless it is null.
        return BrushValue(
            brush = merged,
            fontSize = if (fontSizeType == 0L) style.fontSize else fontSize,
            fontWeight = fontWeight ?: style.fontWeight,
            fontStyle = fontStyle ?: style.fontStyle,
            fontSynthesis = fontSynthesis ?: style.fontSynthesis,
            fontFamily = fontFamily ?: style.fontFamily,
            fontFeatureSettings = fontFeatureSettings ?: style.fontFeatureSettings,
            letterSpacing = if (letterSpacingType == 0L) style.letterSpacing else letterSpacing,
            baselineShift = baselineShift ?: style.baselineShift,
            textGeometricTransform = textGeometricTransform ?: style.textGeometricTransform,
            localeList = localeList ?: style.localeList,
            background = if (background.value == 16UL) style.background else background,
            textDecoration = textDecoration ?: style.textDecoration,
            shadow = shadow ?: style.shadow,
            platformStyle = style.platformStyle ?: platformStyle,
            drawStyle = drawStyle ?: style.drawStyle,
        )
    }
}
