/*
 * Wraps a color int; its label is RGB hex without alpha, e.g. 0x80FF0000 gives #FF0000.
 */
package unnamed

data class ColorInt(val color: Int) : Labeled {
    override fun getLabel(): String = String.format("#%06X", 0xFFFFFF and color)

    override fun toString(): String = "Int(color=$color)"
}
