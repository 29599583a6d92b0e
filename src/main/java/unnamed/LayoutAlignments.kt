/*
 * Both properties are fixed once, on first access to the object; a name the platform enum lacks
 * leaves that property at ALIGN_NORMAL.
 */
package unnamed

import android.text.Layout

/** Looks up ALIGN_LEFT and ALIGN_RIGHT by name, falling back to ALIGN_NORMAL. */
object LayoutAlignments {
    val alignLeft: Layout.Alignment
    val alignRight: Layout.Alignment
    init {
        var alignLeftFallback: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
        var alignRightFallback: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
        val values = Layout.Alignment.values()
        // A single pass over the enum fills both candidates, and entries with any other name
        // change nothing.
        values.forEach { alignment ->
            if (alignment.name == "ALIGN_LEFT"){
                alignLeftFallback = alignment
            } else if (alignment.name == "ALIGN_RIGHT"){
                alignRightFallback = alignment
            }
        }
        alignLeft = alignLeftFallback
        alignRight = alignRightFallback
    }
}
