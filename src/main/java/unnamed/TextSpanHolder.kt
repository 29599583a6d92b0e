/*
 * Holds a View, replaceable later, alongside a fixed byte tag.
 */
package unnamed

import android.view.View

class TextSpanHolder(var view: View, val tag: Byte)
