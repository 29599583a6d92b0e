/*
 * The generated equals, hashCode and copy cover all nine properties, and missing is exposed to
 * Java as a plain field rather than a getter.
 */
package unnamed

import java.util.ArrayList

data class Preview(
    val matches: ArrayList<Any?>,
    @JvmField
    val missing: ArrayList<Any?>,
    val ambiguous: ArrayList<Any?>,
    val extra: ArrayList<Any?>,
    val matchedRead: Int,
    val pageResets: Int,
    val sample: ChapterEntry?,
    val originalChapters: Int,
    val replacementChapters: Int
)
